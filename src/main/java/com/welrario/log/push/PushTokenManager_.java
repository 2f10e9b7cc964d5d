/*
 * Generated subclass that wires the injected fields of PushTokenManager. getInstance_ builds a new
 * instance on every call, and init_ fills each dependency from the given context. rebind repeats
 * that wiring for another context and replaces all four helper beans.
 */
package com.welrario.log.push;

import android.content.Context;

import com.welrario.log.common.InfoRetriever_;
import com.welrario.log.httprequests.apimethods.SendPushTokenMethod_;
import com.welrario.log.httprequests.apimethods.UpdatePackageNameApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;

public final class PushTokenManager_
    extends PushTokenManager
{

    private Context context_;

    private PushTokenManager_(Context context) {
        context_ = context;
        init_();
    }

    public static PushTokenManager_ getInstance_(Context context) {
        return new PushTokenManager_(context);
    }

    private void init_() {
        argManager = DefaultArgManager_.getInstance_(context_);
        sendPushTokenMethod = SendPushTokenMethod_.getInstance_(context_);
        updatePackageNameApiMethod = UpdatePackageNameApiMethod_.getInstance_(context_);
        infoRetriever = InfoRetriever_.getInstance_(context_);
        // After wiring, both the base class's context and context_ refer to the same Context.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
