/*
 * Callback asking the screen to close every open swipe layout.
 */
package com.welrario.log.ui.profilelist.listeners;

public interface OnScreenInteractionListener {
    void closeAllSwipeLayouts();
}
