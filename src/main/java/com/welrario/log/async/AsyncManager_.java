/*
 * Subclass that holds a Context for the manager; getInstance_ returns a new instance on each call,
 * so every caller gets its own command list, and rebind replaces the stored context.
 */
package com.welrario.log.async;

import android.content.Context;

public final class AsyncManager_
    extends AsyncManager
{

    private Context context_;

    private AsyncManager_(Context context) {
        context_ = context;
        init_();
    }

    public static AsyncManager_ getInstance_(Context context) {
        return new AsyncManager_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
