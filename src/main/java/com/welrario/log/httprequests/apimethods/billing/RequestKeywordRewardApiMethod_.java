/*
 * Binds a RequestKeywordRewardApiMethod to an Android Context by setting the arg manager, URL
 * manager, Retrofit factory and context, then calling netwaServiceInit; rebind redoes it.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class RequestKeywordRewardApiMethod_
    extends RequestKeywordRewardApiMethod
{

    /**
     * Current Context; both the constructor and rebind set it before init_.
     */
    private Context context_;

    private RequestKeywordRewardApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * A new instance is made on every call.
     */
    public static RequestKeywordRewardApiMethod_ getInstance_(Context context) {
        return new RequestKeywordRewardApiMethod_(context);
    }

    /**
     * The four assignments precede netwaServiceInit, so they are in place when it runs.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Refreshes every collaborator for the new Context by running init_ again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
