/*
 * Callback for screen updates, flagged by whether a profile was added.
 */
package com.welrario.log.ui.profilelist.listeners

interface OnContentChangedListener {
    fun onScreenUpdated(isProfileAdded: Boolean)
}
