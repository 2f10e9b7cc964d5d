/*
 * Runs real alerts in the UI. Each test signs in to the agreement screen, queues a failure or
 * notification for act/feed, and taps accept. It then checks what the alert shows and what its
 * buttons do: going to the subscription, opening links, and copying an error id before opening
 * support.
 */
package live.cupcake.android.netwa.infrastructure.exception

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.licenseAgreement.ui.signInToAgreement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExceptionDialogFragmentTest {
    private val h = AppHarness()

    @Before
    fun signIn() {
        // Each test starts on the agreement screen showing "Terms".
        h.signInToAgreement("Terms")
    }

    @After
    fun tearDown() = h.shutdown()

    @Test
    fun aServerErrorShowsTheAlertWhoseActionGoesToTheSubscription() {
        // The act/feed call that follows accept fails with code 1000.
        h.server.failNext("act/feed", 1000, "No subscription", "Buy one to go on tracking.")
        h.tap(R.id.accept).until { "No subscription" in h.texts() }
        assertTrue("Buy one to go on tracking." in h.texts())

        h.tapText("Buy subscription").until { "Restore purchase" in h.texts() }
        // getBackStackEntry throws when the destination is not on the back stack, so this line is
        // the assertion.
        h.navController.getBackStackEntry(R.id.subscription)
    }

    @Test
    fun aNotificationOpensItsLinkAndClosesOnItsDismiss() {
        h.server.notifyNext("act/feed", 3, "News", "Read the news.", "Open", "Close", "http://news.example/")
        h.tap(R.id.accept).until { "News" in h.texts() }

        h.tapText("Open")
        val opened = shadowOf(h.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://news.example/", opened.dataString)

        h.tapText("Close").until { h.destination == R.id.tracking_profiles }
        assertFalse("News" in h.texts())
    }

    @Test
    fun aNetworkFailureAlertDismissesAndALaterUnknownErrorCopiesItsIdAndOpensSupport() {
        // With the server stopped, the call after accept fails as a network error.
        h.server.stop()
        h.tap(R.id.accept).until { "No connection" in h.texts() }
        assertTrue(h.texts().any { it.startsWith("The server can't be reached.\nID: ") })
        h.tapText("OK").until { h.destination == R.id.tracking_profiles }
        assertFalse("No connection" in h.texts())

        // The next failure's alert stays until its own action is chosen
        val screen: Fragment = h.activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .childFragmentManager.primaryNavigationFragment!!
        (screen as BaseExceptionFragment<*>).handleException(IllegalStateException("broken"))
        // One more settle runs after the text appears, before the destination is read.
        h.until { "Write to support" in h.texts() }.settle()
        assertEquals(R.id.exception, h.destination)
        // The error id is what follows "ID: " in the message.
        val id = h.texts().first { it.startsWith("An unknown error happened.") }.substringAfter("ID: ")

        h.tapText("Write to support")
        val clipboard = h.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The support action copies the id to the clipboard before it opens the link.
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(h.app.getString(R.string.support_link), shadowOf(h.activity).nextStartedActivity.dataString)
        // once, though this screen has handled two failures
        assertNull(shadowOf(h.activity).nextStartedActivity)
    }
}
