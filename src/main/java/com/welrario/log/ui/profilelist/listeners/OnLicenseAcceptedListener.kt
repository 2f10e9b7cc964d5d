/*
 * Callback raised after the user accepts the license agreement.
 */
package com.welrario.log.ui.profilelist.listeners

interface OnLicenseAcceptedListener {
    fun onLicenseAccepted()
}
