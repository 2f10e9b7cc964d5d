package com.welrario.log.ui.common.loadingpage;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

/**
 * AndroidAnnotations bean of LoadingScreenManager, written in the form of the other kept _ beans
 * (no processor runs): getInstance_ builds a new instance on every call.
 */
public final class LoadingScreenManager_ extends LoadingScreenManager {

    private Context context_;

    private LoadingScreenManager_(Context context) {
        context_ = context;
        init_();
    }

    public static LoadingScreenManager_ getInstance_(Context context) {
        return new LoadingScreenManager_(context);
    }

    private void init_() {
        if (context_ instanceof FragmentActivity) {
            activity = ((FragmentActivity) context_);
        } else {
            Log.w("LoadingScreenManager_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext FragmentActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
