/*
 * Creates a GoogleAccountManager for a context and fills its activity when that context is an
 * Activity, logging a warning otherwise; it then builds the sign-in client. Each getInstance_ call
 * returns a new instance, and rebind repeats this setup for another context.
 */
package com.welrario.log.ui.options;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GoogleAccountManager_
    extends GoogleAccountManager
{

    private Context context_;

    private GoogleAccountManager_(Context context) {
        context_ = context;
        init_();
    }

    public static GoogleAccountManager_ getInstance_(Context context) {
        return new GoogleAccountManager_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("GoogleAccountManager_", ((("Due to Context class " + context_ .getClass().getSimpleName()) + ", the @") + "RootContext Activity won't be populated"));
        }
        initGoogleClient();
    }

    public void rebind(Context context) {
        context_ = context ;
        init_();
    }

}
