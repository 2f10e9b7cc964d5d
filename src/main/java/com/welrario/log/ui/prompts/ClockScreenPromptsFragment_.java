/*
 * Supplies the view binding and lifecycle wiring for ClockScreenPromptsFragment. During onCreate
 * the instance registers itself with its own view-changed notifier. When onViewCreated fires, that
 * notifier calls onViewChanged, which binds mainView from the inflated root and then runs init.
 * contentView_ holds that root from onCreateView until onDestroyView, and every lookup goes
 * through it. The nested builder creates instances that carry the arguments it has collected.
 */
package com.welrario.log.ui.prompts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClockScreenPromptsFragment_
    extends ClockScreenPromptsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view used by internalFindViewById. It is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own so that the registration made in
        // init_ attaches here. The previous notifier is restored after super.onCreate, so
        // registrations made elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view there is nothing to search, so lookups return null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it returns one; otherwise it inflates the prompts layout.
        // Passing false for attachToRoot leaves attaching to the fragment's container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_clock_screen_prompts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references means the destroyed view hierarchy is not kept alive and cannot
        // be reached by later taps.
        contentView_ = null;
        mainView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, so each time the view is recreated, mainView is rebound and
        // init installs a new click listener. The tap counter in the parent class is not reset by
        // this.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires the mainView element in the layout to be a ViewGroup; otherwise a
        // ClassCastException is thrown here.
        mainView = (ViewGroup) hasViews.internalFindViewById(R.id.mainView);
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClockScreenPromptsFragment>
    {


        @Override
        public ClockScreenPromptsFragment build() {
            ClockScreenPromptsFragment_ fragment_ = new ClockScreenPromptsFragment_();
            // args are the arguments collected by the FragmentBuilder base class. They are
            // attached to a fresh instance of this subclass.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
