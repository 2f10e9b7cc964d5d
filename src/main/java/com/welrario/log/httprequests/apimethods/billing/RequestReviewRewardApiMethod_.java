/*
 * Ties a RequestReviewRewardApiMethod to an Android Context by assigning the arg manager, URL
 * manager, Retrofit factory and context, then calling netwaServiceInit; rebind repeats the setup.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class RequestReviewRewardApiMethod_
    extends RequestReviewRewardApiMethod
{

    /**
     * Context that every lookup in init_ uses.
     */
    private Context context_;

    private RequestReviewRewardApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a separate instance.
     */
    public static RequestReviewRewardApiMethod_ getInstance_(Context context) {
        return new RequestReviewRewardApiMethod_(context);
    }

    /**
     * netwaServiceInit is called after the other fields are set, not before.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Resets the Context, then re-resolves all collaborators through init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
