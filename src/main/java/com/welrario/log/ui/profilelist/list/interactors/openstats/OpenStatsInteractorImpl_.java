/*
 * Builds OpenStatsInteractorImpl for a context. init_ sets activity only when the context is a
 * FragmentActivity; otherwise it logs a warning and leaves the field unchanged. getInstance_
 * always creates a new object, and rebind reapplies init_ with a new context.
 */
package com.welrario.log.ui.profilelist.list.interactors.openstats;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public final class OpenStatsInteractorImpl_
    extends OpenStatsInteractorImpl
{

    private Context context_;

    private OpenStatsInteractorImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenStatsInteractorImpl_ getInstance_(Context context) {
        return new OpenStatsInteractorImpl_(context);
    }

    private void init_() {
        if (context_ instanceof FragmentActivity) {
            // openStats reads this field, so the context passed in must be a FragmentActivity for
            // it to work.
            activity = ((FragmentActivity) context_);
        } else {
            Log.w("OpenStatsInteractorImpl", "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext FragmentActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
