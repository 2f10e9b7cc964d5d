/*
 * Supplies one shared instance of PaypalPaymentsDelegate for the whole process. The instance is
 * built on the first request with the application context, and every later caller gets the same
 * object back.
 */
package com.welrario.log.ui.options.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaypalPaymentsDelegate_
    extends PaypalPaymentsDelegate
{

    private static PaypalPaymentsDelegate_ instance_;
    private Context context_;

    private PaypalPaymentsDelegate_(Context context) {
        context_ = context;
    }

    public static PaypalPaymentsDelegate_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is cleared while the instance is built and restored afterwards, so
            // construction registers no listeners with the notifier the caller had installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the one passed in, so an Activity given
            // here is not held by the singleton.
            instance_ = new PaypalPaymentsDelegate_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
