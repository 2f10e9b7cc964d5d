/*
 * Lazily creates a single LicenseAgreementManager bound to the application context, then returns
 * that same instance on every later call, whatever context is passed.
 */
package com.welrario.log.common.init.licenseAgreement;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LicenseAgreementManager_
    extends LicenseAgreementManager {

    private static LicenseAgreementManager_ instance_;
    private Context context_;

    private LicenseAgreementManager_(Context context) {
        context_ = context;
    }

    public static LicenseAgreementManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context rather than the caller's means the long-lived instance
            // holds no reference to an activity.
            instance_ = new LicenseAgreementManager_(context.getApplicationContext());
            instance_.init_();
            // Puts back the view-change notifier that was in place before construction.
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Do nothing
    }

}
