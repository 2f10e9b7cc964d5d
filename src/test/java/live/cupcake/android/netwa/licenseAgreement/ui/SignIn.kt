/*
 * A helper shared by the agreement, alert and push tests that brings a fresh harness to the
 * agreement screen.
 */
package live.cupcake.android.netwa.licenseAgreement.ui

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness

/** Starts the app as a new user on a device with storage and waits for the agreement's [text]. */
fun AppHarness.signInToAgreement(text: String): AppHarness = apply {
    server.setAgreement(text, "1")
    connect().device("device-1").grant(WRITE_EXTERNAL_STORAGE).launch()
    // Both conditions must hold, so the screen has loaded the text as well.
    until { destination == R.id.license_agreement && text in texts() }
}
