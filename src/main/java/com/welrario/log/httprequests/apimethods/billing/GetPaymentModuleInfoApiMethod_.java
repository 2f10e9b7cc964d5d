/*
 * Sets up a GetPaymentModuleInfoApiMethod from an Android Context by assigning its arg manager,
 * URL manager, Retrofit factory and context, then calling netwaServiceInit; rebind redoes the
 * whole setup.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class GetPaymentModuleInfoApiMethod_
    extends GetPaymentModuleInfoApiMethod
{

    /**
     * Holds the Context passed to the constructor or the latest rebind.
     */
    private Context context_;

    private GetPaymentModuleInfoApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a separate instance per call; callers that need one shared object must keep it
     * themselves.
     */
    public static GetPaymentModuleInfoApiMethod_ getInstance_(Context context) {
        return new GetPaymentModuleInfoApiMethod_(context);
    }

    /**
     * The order matters: netwaServiceInit is called only after the other four fields are set.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Switching Context re-resolves all collaborators, not just the context field.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
