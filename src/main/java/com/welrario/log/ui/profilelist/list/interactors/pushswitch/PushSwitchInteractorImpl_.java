/*
 * Builds a PushSwitchInteractorImpl bound to a Context and fills its dependency fields.
 * getInstance_ returns a new object on every call, and both the constructor and rebind run init_,
 * which fetches the request, argument and async beans for the current context. The activity field
 * is filled only when the context is a FragmentActivity; otherwise a warning is logged and the
 * field keeps its previous value, which is null on a fresh instance.
 */
package com.welrario.log.ui.profilelist.list.interactors.pushswitch;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.welrario.log.async.AsyncManager_;
import com.welrario.log.httprequests.apimethods.PushNotificationMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;

public final class PushSwitchInteractorImpl_
    extends PushSwitchInteractorImpl
{

    /**
     * The context used by init_ to obtain the dependencies; rebind replaces it.
     */
    private Context context_;

    private PushSwitchInteractorImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static PushSwitchInteractorImpl_ getInstance_(Context context) {
        return new PushSwitchInteractorImpl_(context);
    }

    private void init_() {
        pushNotificationMethod = PushNotificationMethod_.getInstance_(context_);
        argManager = DefaultArgManager_.getInstance_(context_);
        asyncManager = AsyncManager_.getInstance_(context_);
        if (context_ instanceof FragmentActivity) {
            activity = ((FragmentActivity) context_);
        } else {
            Log.w("PushSwitchInteractorImp", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext FragmentActivity won't be populated");
        }
    }

    /**
     * Swaps in a new context and fetches all dependencies again, so none of them stay tied to the
     * old context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
