package com.welrario.log.ui.options.motivatingSubscription;

/**
 * Contract for gating repeated item clicks; only the method signatures are defined here.
 */
public interface OnDoubleClickController {

    boolean isClickAllowed();
    void onItemClick();
}
