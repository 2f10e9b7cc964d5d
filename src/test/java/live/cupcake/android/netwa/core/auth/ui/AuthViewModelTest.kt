/*
 * Drives sign-in end to end on AppHarness. The first launch asks for storage, signs in and shows
 * the agreement, and a second device id then signs in as a different user. Network and server
 * failures keep the user on auth with Try again, and a failed TLS handshake shows the date error.
 * Each test starts with connect, so the app talks to the BackendServer on loopback.
 */
package live.cupcake.android.netwa.core.auth.ui

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Environment
import android.provider.Settings
import com.welrario.log.R
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.signing.hash.HashSigner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.shutdown()

    @Test
    fun twoDevicesSignInAsTwoUsersAndANewUserAcceptsTheAgreementBeforeHome() {
        // Sets the agreement text and version the server hands out; the text is looked for on
        // screen below.
        h.server.setAgreement("Rules of the stand-in", "3")
        h.connect().device("device-1").launch()

        // Without the storage permission the screen asks for it
        h.tap(R.id.button)
        val request = shadowOf(h.activity).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        h.grant(WRITE_EXTERNAL_STORAGE)
        // Robolectric shows no permission dialog, so the result is delivered by hand, after grant
        // so that later permission checks pass too.
        h.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))

        h.until { h.destination == R.id.license_agreement }
        val first = h.server.lastRequest("act/updatePackageName")!!
        assertEquals("device-1", first["identifierForVendor"])
        // hash must equal HashSigner's signature over every other field of the same request.
        assertEquals(runBlocking { HashSigner().sign(first - "hash") }, first["hash"])
        h.until { "Rules of the stand-in" in h.texts() }
        h.tap(R.id.accept).until { h.destination == R.id.tracking_profiles }

        // A second device (its own storage, its own id) is another user; the agreement accepted
        // on this install stays accepted
        h.activity.finish()
        // Removing the settings file makes the next launch pick up device-2's id instead of the
        // one stored for device-1.
        File(Environment.getExternalStorageDirectory(), "netwa_settings_file.json").delete()
        h.device("device-2").launch()
        h.until { h.destination == R.id.tracking_profiles }
        val second = h.server.lastRequest("act/updatePackageName")!!
        assertEquals("device-2", second["identifierForVendor"])
        assertNotEquals(first["userId"], second["userId"])
        assertTrue(second["uhash"]!!.isNotEmpty())
    }

    @Test
    fun networkAndServerFailuresOfferTryAgainUntilSignInGoesThrough() {
        h.connect().device("device-1").grant(WRITE_EXTERNAL_STORAGE)
        // Stopping the server before launch makes the first sign-in fail to connect.
        h.server.stop()
        h.launch()
        h.until { "No connection" in h.texts() }
        assertTrue(h.texts().any { it.startsWith("Check the internet connection.\nID: ") })

        h.server.start()
        // Only the next act/1 call fails, with a server error; the retry after it goes through.
        h.server.failNext("act/1", BackendServer.MISSING_FIELD, "Wrong request", "identifierForVendor is missing.")
        // Only the first line is compared, because the alert text goes on with more lines.
        h.tapText("Try again").until { "Sign-in failed." in h.texts().map { it.substringBefore("\n") } }
        assertEquals(R.id.auth, h.destination)

        h.tapText("Try again").until { h.destination == R.id.license_agreement }
    }

    @Test
    fun aFailedSecureHandshakeShowsTheDateErrorThatOpensTheDateSettings() {
        h.connect().device("device-1").grant(WRITE_EXTERNAL_STORAGE)
        // A host that ends every connection at once, so the TLS handshake fails as under a wrong date.
        val closing = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // The thread is a daemon so it can't hold the JVM open; runCatching swallows the failing
        // accept once the socket is closed, and the loop then ends.
        thread(isDaemon = true) { while (!closing.isClosed) runCatching { closing.accept().close() } }
        // Set after connect, so it replaces the server's address with https on the closing port.
        GlobalContext.get().koin.setProperty("backend_base_url", "https://127.0.0.1:${closing.localPort}/")
        h.launch()
        h.until { "The date on this device is wrong. Set the right date and time." in h.texts() }
        h.tapText("Correct")
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(h.activity).nextStartedActivity.action)
        closing.close()
    }
}
