/*
 * Implemented by screens that handle the back press themselves, reporting the result as a boolean.
 */
package com.welrario.log.ui.profilelist.subscreens.common.listeners;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
