/*
 * Drives licence revocation end to end through AppHarness: settings are opened, askToRevoke
 * reaches the overlay and its confirmation dialog, and each test then confirms or cancels. Results
 * are read from three places: the harness server's record of requests, the activity's finishing
 * state, and Robolectric's ActivityManager shadow.
 */
package live.cupcake.android.netwa.revoke

import android.app.ActivityManager
import android.content.Context
import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.settings.openSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Revoking the licence from the settings: the agreement shows in the overlay, and its button asks
 * before anything is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class RevokeScreenTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.shutdown()

    /**
     * Read through Robolectric's ActivityManager shadow, which records a call to clear the user
     * data instead of really wiping the test app.
     */
    private val dataCleared: Boolean
        get() = shadowOf(h.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isApplicationUserDataCleared

    /** Opens the revoke overlay and its confirmation dialog. */
    private fun askToRevoke() {
        h.openSettings().tap(R.id.revoke)
        // Both taps use the same id, so the second one has to wait until the overlay's agreement
        // text is on screen.
        h.until { "Licence agreement held by the backend stand-in." in h.texts() }
        h.tap(R.id.revoke)
        assertTrue(h.texts().contains("All your data will be deleted and the app will close."))
    }

    @Test
    fun confirmingDeletesTheAccountClearsTheDataAndClosesTheApp() {
        askToRevoke()
        h.tapText("Revoke")
        h.until { h.activity.isFinishing }
        val session = h.server.lastRequest("act/updatePackageName")
        // The delete request must carry the userId the session registered with, so the account
        // removed is the current one.
        assertEquals(session["userId"], h.server.lastRequest("act/deleteAll")["userId"])
        assertTrue(dataCleared)
    }

    @Test
    fun cancellingKeepsEverything() {
        askToRevoke()
        h.tapText("Cancel")
        // The deletion gets time to happen before the negative checks; without the wait they would
        // pass whatever the app did.
        h.settle(2000)
        assertNull(h.server.lastRequest("act/deleteAll"))
        assertFalse(dataCleared || h.activity.isFinishing)
        assertTrue(h.texts().contains("Licence agreement held by the backend stand-in."))
    }
}
