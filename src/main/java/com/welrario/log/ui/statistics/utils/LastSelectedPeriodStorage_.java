/*
 * Lazily created singleton subclass of LastSelectedPeriodStorage: getInstance_ builds it on the
 * first call and returns that same object on every later call.
 */
package com.welrario.log.ui.statistics.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LastSelectedPeriodStorage_ extends LastSelectedPeriodStorage
{
    private static LastSelectedPeriodStorage_ instance_;
    private Context context_;

    private LastSelectedPeriodStorage_(Context context) {
        context_ = context;
    }

    public static LastSelectedPeriodStorage_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier during construction and restores the
            // previous one afterwards.
            OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's context.
            instance_ = new LastSelectedPeriodStorage_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
