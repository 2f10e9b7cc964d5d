/*
 * Binds a RequestDownloadAppRewardApiMethod to an Android Context by assigning its arg manager,
 * URL manager, Retrofit factory and context, then calling netwaServiceInit; rebind redoes this for
 * a new Context.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class RequestDownloadAppRewardApiMethod_
    extends RequestDownloadAppRewardApiMethod
{

    /**
     * The Context that init_ resolves every collaborator from.
     */
    private Context context_;

    private RequestDownloadAppRewardApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a brand-new instance each call, so state is never shared between callers.
     */
    public static RequestDownloadAppRewardApiMethod_ getInstance_(Context context) {
        return new RequestDownloadAppRewardApiMethod_(context);
    }

    /**
     * netwaServiceInit is last, so it runs after all four fields are assigned.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Replacing the Context alone would leave stale collaborators, so init_ runs again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
