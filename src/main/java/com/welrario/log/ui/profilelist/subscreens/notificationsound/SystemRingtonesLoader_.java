/*
 * Subclass that keeps one shared loader for the process and fills in its application field. The
 * first getInstance_ call builds it from the application context with no current notifier, so it
 * registers on no screen's notifier. Later calls return that same object, whatever context they
 * pass.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.content.Context;

import com.welrario.log.app.App_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SystemRingtonesLoader_ extends SystemRingtonesLoader {

    private Context context_;

    private static SystemRingtonesLoader_ instance_;

    private SystemRingtonesLoader_(Context context) {
        context_ = context;
    }

    public static SystemRingtonesLoader_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SystemRingtonesLoader_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        appContext = App_.getInstance();
    }

}
