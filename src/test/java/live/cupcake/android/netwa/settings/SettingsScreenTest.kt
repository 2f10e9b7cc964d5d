/*
 * Supplies openSettings, the route from a fresh start to the settings screen that other screen
 * tests reuse, and checks the settings screen itself. The checks cover the hidden developer
 * section, the links it fires as ACTION_VIEW intents, and the about text with its clipboard copy.
 * They also cover navigation back to home and on to the subscription screen. Started activities
 * are only recorded by the activity's shadow, never really launched, and are read back from there.
 */
package live.cupcake.android.netwa.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.licenseAgreement.ui.signInToAgreement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start: a new user signs in, accepts the agreement, closes home's first prompt
 * and opens the settings from the home list's toolbar.
 */
fun AppHarness.openSettings(): AppHarness {
    signInToAgreement("Licence agreement held by the backend stand-in.")
    tap(R.id.accept)
    // Accepting leads through home's one-time prompt, and back_button on home's toolbar only opens
    // settings once ok has dismissed it.
    until { destination == R.id.prompt }
    tap(R.id.ok)
    tap(R.id.back_button)
    return until { destination == R.id.settings }
}

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.shutdown()

    /**
     * Each call takes the oldest recorded intent off the shadow's queue, so calls must follow the
     * taps in order.
     */
    private fun opened(): Intent = shadowOf(h.activity).nextStartedActivity

    @Test
    fun settingsOpenTheLinksTheSessionInfoAndItsCopyAndGoBack() {
        h.openSettings()
        // The developer settings are for debug builds only, and this one is a release build.
        assertEquals(View.GONE, h.activity.findViewById<View>(R.id.dev).visibility)

        h.tap(R.id.social)
        assertEquals(Intent.ACTION_VIEW to "http://social.example/Netwa", opened().let { it.action to it.dataString })
        h.tap(R.id.support)
        assertEquals("http://support.example/AndroidSupport", opened().dataString)

        h.tap(R.id.about)
        // The about text has to show the same userId the app sent when it registered its session.
        val userId = h.server.lastRequest("act/updatePackageName")["userId"]
        val info = h.texts().single { it.startsWith("version: 1.3.2") }
        assertTrue(info, info.contains("userId: $userId") && info.contains("subscription: Subscription was not bought"))
        h.tapText("Copy")
        val clipboard = h.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(info, clipboard.primaryClip!!.getItemAt(0).text.toString())

        h.tap(R.id.back)
        h.until { h.destination == R.id.tracking_profiles }
        h.tap(R.id.back_button)
        h.tap(R.id.subscription)
        h.until { "No subscription" in h.texts() }
    }
}
