/*
 * Subclass of ProfileListBottomSheetDialogFragment that injects its dependencies and tracks its
 * view. onCreate installs its own view-change notifier, injects the two beans from the activity
 * and builds RxPermissions, all before the parent's onCreate runs, and then restores the previous
 * notifier. onCreateView keeps the inflated view so internalFindViewById can search it until
 * onDestroyView drops it, and onViewCreated notifies listeners that the views exist. builder
 * creates instances together with their argument bundle.
 */
package com.welrario.log.ui.profilelist.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.ui.profilelist.subscreens.notificationsound.CustomNotificationTones_;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileListBottomSheetDialogFragment_ extends ProfileListBottomSheetDialogFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around init_ sends registrations made during injection to this
        // fragment's notifier; restoring it afterwards leaves the outer one unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so the beans and rxPermissions exist before any
        // lifecycle code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops lookups into a destroyed view hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        customNotificationTones = CustomNotificationTones_.getInstance_(getActivity());
        notificationChannelsManager = NotificationChannelsManagerImpl_.getInstance_(getActivity());
        // Called after both beans are set, which keeps the @AfterInject order.
        initRxPermissions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileListBottomSheetDialogFragment_.FragmentBuilder_ builder() {
        return new ProfileListBottomSheetDialogFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileListBottomSheetDialogFragment_.FragmentBuilder_, ProfileListBottomSheetDialogFragment>
    {


        @Override
        public ProfileListBottomSheetDialogFragment build() {
            // build returns this subclass, so every instance made through the builder gets its
            // beans injected in onCreate.
            ProfileListBottomSheetDialogFragment_ fragment_ = new ProfileListBottomSheetDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
