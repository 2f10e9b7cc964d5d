/*
 * Subclass that fills the activity field from a Context; each getInstance_ call builds a new
 * instance, and rebind swaps the context later.
 */
package com.welrario.log.ui.prompts.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class PromptManager_ extends PromptManager {

    private Context context_;

    private PromptManager_(Context context) {
        context_ = context;
        init_();
    }

    public static PromptManager_ getInstance_(Context context) {
        return new PromptManager_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            // A non-Activity context leaves activity unchanged: null on first init, or the earlier
            // Activity after rebind.
            Log.w("PromptManager_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
