/*
 * Gives a CheckPurchaseAccessApiMethod its arg manager, URL manager, Retrofit factory and context
 * from an Android Context, then calls netwaServiceInit; rebind repeats this for another Context.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class CheckPurchaseAccessApiMethod_
    extends CheckPurchaseAccessApiMethod
{

    /**
     * The Context that the collaborators were last resolved from; rebind replaces it.
     */
    private Context context_;

    private CheckPurchaseAccessApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance, not a shared one.
     */
    public static CheckPurchaseAccessApiMethod_ getInstance_(Context context) {
        return new CheckPurchaseAccessApiMethod_(context);
    }

    /**
     * netwaServiceInit runs last, so the fields above are already assigned when it runs.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
