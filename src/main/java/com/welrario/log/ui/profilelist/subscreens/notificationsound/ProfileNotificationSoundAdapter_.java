/*
 * Subclass that fills the adapter's injected fields and ties its loading to view creation. Each
 * instance gets the shared ringtone loader and the given context. It registers on whichever
 * view-change notifier is current, so initList runs when that notifier announces views. rebind
 * repeats this setup with a new context.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileNotificationSoundAdapter_
        extends ProfileNotificationSoundAdapter
        implements OnViewChangedListener {

    private Context context_;

    private ProfileNotificationSoundAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileNotificationSoundAdapter_ getInstance_(Context context) {
        return new ProfileNotificationSoundAdapter_(context);
    }

    private void init_() {
        ringtonesLoader = SystemRingtonesLoader_.getInstance_(context_);
        context = context_;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initList();
    }

}
