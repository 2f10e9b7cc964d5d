/*
 * Factory subclass that builds a new converter on every getInstance_ call and copies the given
 * Context into the injected context field; rebind swaps that context later.
 */
package com.welrario.log.common;

import android.content.Context;

public final class ToReadableTimeConverter_
    extends ToReadableTimeConverter
{

    private Context context_;

    private ToReadableTimeConverter_(Context context) {
        context_ = context;
        init_();
    }

    public static ToReadableTimeConverter_ getInstance_(Context context) {
        return new ToReadableTimeConverter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
