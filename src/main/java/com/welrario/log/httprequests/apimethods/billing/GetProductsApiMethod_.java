/*
 * Sets up a GetProductsApiMethod from an Android Context by filling the arg manager, URL manager,
 * Retrofit factory and context, then calling netwaServiceInit; rebind repeats it.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class GetProductsApiMethod_
    extends GetProductsApiMethod
{

    /**
     * Source of every collaborator lookup in init_.
     */
    private Context context_;

    private GetProductsApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new object.
     */
    public static GetProductsApiMethod_ getInstance_(Context context) {
        return new GetProductsApiMethod_(context);
    }

    /**
     * Fields are assigned before netwaServiceInit, which is called last.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Swaps the Context, then reruns init_ so all fields follow it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
