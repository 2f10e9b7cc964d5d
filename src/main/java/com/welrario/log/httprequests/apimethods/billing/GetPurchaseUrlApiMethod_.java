/*
 * Prepares a GetPurchaseUrlApiMethod from an Android Context: init_ assigns the arg manager, URL
 * manager, Retrofit factory and context, then calls netwaServiceInit; rebind reruns it.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class GetPurchaseUrlApiMethod_
    extends GetPurchaseUrlApiMethod
{

    /**
     * Last Context given; init_ reads it for every lookup.
     */
    private Context context_;

    private GetPurchaseUrlApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a fresh instance each time.
     */
    public static GetPurchaseUrlApiMethod_ getInstance_(Context context) {
        return new GetPurchaseUrlApiMethod_(context);
    }

    /**
     * netwaServiceInit comes after the four assignments, so it runs with them in place.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Changing Context re-resolves every collaborator through init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
