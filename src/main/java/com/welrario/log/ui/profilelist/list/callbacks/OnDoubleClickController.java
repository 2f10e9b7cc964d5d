/*
 * Pairs a click action with a check that reports whether a click is currently allowed.
 */
package com.welrario.log.ui.profilelist.list.callbacks;

public interface OnDoubleClickController {

    boolean isClickAllowed();
    void onClick();
}
