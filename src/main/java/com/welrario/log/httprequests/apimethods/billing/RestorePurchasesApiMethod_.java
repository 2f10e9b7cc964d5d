/*
 * Ties a RestorePurchasesApiMethod to an Android Context by setting its arg manager, URL manager,
 * Retrofit factory and context, then calling netwaServiceInit; rebind runs the same steps again.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class RestorePurchasesApiMethod_
    extends RestorePurchasesApiMethod
{

    /**
     * Context stored by the constructor or rebind and read by init_.
     */
    private Context context_;

    private RestorePurchasesApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each invocation returns a newly built instance.
     */
    public static RestorePurchasesApiMethod_ getInstance_(Context context) {
        return new RestorePurchasesApiMethod_(context);
    }

    /**
     * netwaServiceInit is called only once the four fields above are assigned.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * A new Context triggers a full re-initialisation of the collaborators.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
