/*
 * Subclass that binds the fragment's views, arguments and collaborators through a notifier owned
 * by this fragment. onCreate makes that notifier current while init_ reads arguments and builds
 * the adapter and channels manager, so the adapter registers on the same notifier as the fragment.
 * onCreateView keeps the root view and onViewCreated announces it. onViewChanged then looks up the
 * views, wires the OK button and runs initSoundList, and the adapter's listener is notified too.
 * onDestroyView drops every view reference.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.welrario.log.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileNotificationSoundSelectFragment_
    extends ProfileNotificationSoundSelectFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Same values as the parent's key constants, so arguments from the builder are read by
     * injectFragmentArguments_.
     */
    public static final String PID_ARG = "PID_KEY";

    public static final String SELECTED_URI_ARG = "PREVIOUS_SELECTED_URI_KEY";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current during init_ so listeners created there register
        // on it; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, and then every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_select_profile_sound, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so base teardown runs first; the destroyed hierarchy is then no
        // longer referenced.
        contentView_ = null;
        soundsRecycler = null;
        soundsRecyclerProgressbar = null;
        soundOkButton = null;
        mainView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Uses the activity as context; during onCreate the fragment is attached to it.
        adapter = ProfileNotificationSoundAdapter_.getInstance_(getActivity());
        notificationChannelsManager = NotificationChannelsManagerImpl_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on every listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileNotificationSoundSelectFragment_.FragmentBuilder_ builder() {
        return new ProfileNotificationSoundSelectFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        soundsRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.soundsRecycler);
        soundsRecyclerProgressbar = (ProgressBar) hasViews.internalFindViewById(R.id.soundsRecyclerProgressbar);
        soundOkButton = (Button) hasViews.internalFindViewById(R.id.soundOkButton);
        mainView = (View) hasViews.internalFindViewById(R.id.mainView);
        // The listener is wired only if the layout contains the button.
        if (soundOkButton!= null) {
            soundOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileNotificationSoundSelectFragment_.this.onSoundSelected();
                }
            });
        }
        // Runs only after all view fields are assigned, since it hands the recycler and progress
        // bar to the adapter.
        initSoundList();
    }

    private void injectFragmentArguments_() {
        // A missing Bundle or key leaves the field at its current value, null on a fresh fragment.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(SELECTED_URI_ARG)) {
                selectedUri = args.getString(SELECTED_URI_ARG);
            }
            if (args.containsKey(PID_ARG)) {
                pid = args.getString(PID_ARG);
            }
        }
    }

    /**
     * Collects arguments in a Bundle; build returns this subclass with those arguments set.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<ProfileNotificationSoundSelectFragment_.FragmentBuilder_, ProfileNotificationSoundSelectFragment> {

        @Override
        public ProfileNotificationSoundSelectFragment build() {
            ProfileNotificationSoundSelectFragment_ fragment_ = new ProfileNotificationSoundSelectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfileNotificationSoundSelectFragment_.FragmentBuilder_ selectedUri(String selectedUri) {
            args.putString(SELECTED_URI_ARG, selectedUri);
            return this;
        }

        public ProfileNotificationSoundSelectFragment_.FragmentBuilder_ pid(String pid) {
            args.putString(PID_ARG, pid);
            return this;
        }

    }

}
