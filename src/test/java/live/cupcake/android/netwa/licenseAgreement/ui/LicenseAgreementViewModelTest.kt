/*
 * Checks the agreement screen. Decline finishes the activity, and a relaunch shows the cached text
 * though the server now serves another. Once the agreement is accepted, a relaunch goes straight
 * to tracking_profiles.
 */
package live.cupcake.android.netwa.licenseAgreement.ui

import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseAgreementViewModelTest {
    private val h = AppHarness()

    @Before
    fun signIn() {
        h.signInToAgreement("First terms")
    }

    @After
    fun tearDown() = h.shutdown()

    @Test
    fun declineClosesTheApp() {
        h.tap(R.id.decline)
        assertTrue(h.activity.isFinishing)
    }

    @Test
    fun theFetchedTextStaysInTheCacheAndTheAcceptedVersionIsRemembered() {
        // The server now serves version 2, yet the screen below still shows First terms.
        h.server.setAgreement("Second terms", "2")
        h.activity.finish()
        h.launch()
        h.until { h.destination == R.id.license_agreement && "First terms" in h.texts() }

        h.tap(R.id.accept).until { h.destination == R.id.tracking_profiles }
        h.activity.finish()
        h.launch()
        h.until { h.destination == R.id.tracking_profiles }
    }
}
