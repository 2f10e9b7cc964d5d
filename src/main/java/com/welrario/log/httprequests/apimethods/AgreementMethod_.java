/*
 * Concrete AgreementMethod that assigns its managers and context from the Context it receives.
 * getInstance_ always returns a new instance.
 */
package com.welrario.log.httprequests.apimethods;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class AgreementMethod_ extends AgreementMethod {

    private Context context_;

    private AgreementMethod_(Context context) {

        this.context_ = context;
        init_();
    }

    public static AgreementMethod_ getInstance_(Context context) {

        return new AgreementMethod_(context);
    }

    /**
     * The managers are assigned first, because netwaServiceInit builds the service from
     * retrofitFactory.
     */
    private void init_() {

        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Reruns init_ with the new context. The argument manager is replaced too, so arguments set on
     * the old one are kept only if DefaultArgManager_ returns the same instance.
     */
    public void rebind(Context context) {

        this.context_ = context;
        init_();
    }

}
