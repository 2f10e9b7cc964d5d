/*
 * AndroidAnnotations subclass that builds the helper and injects its context. Each getInstance_
 * call returns a new instance, and rebind swaps in another context.
 */
package com.welrario.log.ui.statistics.daynightcontrol;

import android.content.Context;

public final class DayNightSwitcherHelper_
    extends DayNightSwitcherHelper
{

    private Context context_;

    private DayNightSwitcherHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static DayNightSwitcherHelper_ getInstance_(Context context) {
        return new DayNightSwitcherHelper_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
