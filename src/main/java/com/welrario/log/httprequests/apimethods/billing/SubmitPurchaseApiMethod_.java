/*
 * Configures a SubmitPurchaseApiMethod from an Android Context by assigning its arg manager, URL
 * manager, Retrofit factory and context, then calling netwaServiceInit; rebind repeats it.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class SubmitPurchaseApiMethod_
    extends SubmitPurchaseApiMethod
{

    /**
     * The Context the collaborators came from.
     */
    private Context context_;

    private SubmitPurchaseApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Constructs a new instance per call.
     */
    public static SubmitPurchaseApiMethod_ getInstance_(Context context) {
        return new SubmitPurchaseApiMethod_(context);
    }

    /**
     * netwaServiceInit runs last, after the fields it follows are set.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Updates the Context and reruns init_ so every field matches it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
