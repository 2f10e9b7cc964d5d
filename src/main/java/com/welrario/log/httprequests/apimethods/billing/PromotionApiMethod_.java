/*
 * Prepares a PromotionApiMethod from an Android Context by setting its arg manager, URL manager,
 * Retrofit factory and context, then calling netwaServiceInit; rebind repeats this.
 */
package com.welrario.log.httprequests.apimethods.billing;

import android.content.Context;

import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.retrofit.RetrofitFactory_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;

public final class PromotionApiMethod_
    extends PromotionApiMethod
{

    /**
     * Context behind the current collaborators.
     */
    private Context context_;

    private PromotionApiMethod_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * No sharing here: each call constructs a new instance.
     */
    public static PromotionApiMethod_ getInstance_(Context context) {
        return new PromotionApiMethod_(context);
    }

    /**
     * netwaServiceInit is called only once the four fields are set.
     */
    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        urlManager = NetwaUrlManager_.getInstance_(context_);
        retrofitFactory = RetrofitFactory_.getInstance_(context_);
        context = context_;
        netwaServiceInit();
    }

    /**
     * Re-runs the full setup against the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
