/*
 * Subclass that carries out at runtime what the annotations on ChooseSocialNetFragment declare: it
 * inflates the declared layout, finds the buttons and routes their clicks to the parent's handler
 * methods. During onCreate it makes its own OnViewChangedNotifier the current one so init_ can
 * register this fragment, then restores the previous one. onViewCreated later fires that notifier,
 * which calls onViewChanged to bind the views. FragmentBuilder_ builds an instance with arguments.
 */
package com.welrario.log.ui.profilelist.subscreens.choosenetwork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseSocialNetFragment_ extends ChooseSocialNetFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, so registration
        // lands on this fragment's notifier and the earlier one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held;
        // onViewChanged then leaves the buttons without listeners.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; otherwise the annotated layout is
        // inflated with attachToRoot false, since a fragment's view is attached by its container,
        // not here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.profile_list_choose_socialnet_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be released while the fragment
        // instance outlives its view.
        contentView_ = null;
        telegramButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each null check skips a button the layout lacks, so no listener is set for it.
        telegramButton = hasViews.internalFindViewById(R.id.telegramButton);
        View whatsuppButton = hasViews.internalFindViewById(R.id.whatsuppButton);
        View vkButton = hasViews.internalFindViewById(R.id.vkButton);
        if (telegramButton != null) {
            telegramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseSocialNetFragment_.this.telegramButtonClicked();
                }
            });
        }
        if (whatsuppButton != null) {
            whatsuppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseSocialNetFragment_.this.whatsuppButtonClicked();
                }
            });
        }
        if (vkButton != null) {
            vkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseSocialNetFragment_.this.vkButtonClicked();
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ChooseSocialNetFragment> {

        @Override
        public ChooseSocialNetFragment build() {
            ChooseSocialNetFragment_ fragment_ = new ChooseSocialNetFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
