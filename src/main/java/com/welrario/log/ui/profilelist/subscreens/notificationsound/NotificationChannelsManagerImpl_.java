/*
 * Lazily created process-wide instance of NotificationChannelsManagerImpl. The first getInstance_
 * call builds it around the application context. init_ then fills in the NotificationManager
 * system service and the App instance. Later calls return the same object and ignore their context
 * argument.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.app.NotificationManager;
import android.content.Context;

import live.cupcake.android.netwa.App;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationChannelsManagerImpl_
    extends NotificationChannelsManagerImpl
{

    private Context context_;
    private static NotificationChannelsManagerImpl_ instance_;

    private NotificationChannelsManagerImpl_(Context context) {
        context_ = context;
    }

    public static NotificationChannelsManagerImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // With no notifier active during construction, no view-change listeners can register
            // against this bean.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holding the application context rather than the caller's keeps the singleton from
            // retaining an activity.
            instance_ = new NotificationChannelsManagerImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        notificationManager = ((NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE));
        appContext = App.getInstance();
    }

}
