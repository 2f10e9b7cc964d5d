/*
 * Checks how UserReader picks the device identity from the settings file on external storage. A
 * checksum made by HashSigner keeps the stored userID; anything else makes it fall back to the
 * current ANDROID_ID and write that back.
 */
package live.cupcake.android.netwa.core.user.domain

import android.os.Environment
import android.provider.Settings
import java.io.File
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.signing.hash.HashSigner
import live.cupcake.android.netwa.user.storage.port.UserReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

/** The device's identity file outlives the app; a file that doesn't verify is replaced. */
@RunWith(RobolectricTestRunner::class)
class UserInteractorTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aStoredUserStaysWhileItsChecksumHoldsElseThisDeviceIsWrittenAnew() = runBlocking {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-new")
        val file = File(Environment.getExternalStorageDirectory(), "netwa_settings_file.json")
        // The valid checksum signs a one-entry map whose key and value are both the stored id.
        val checksum = HashSigner().sign(mapOf("device-old" to "device-old"))

        file.writeText("""{"userID":"device-old","checksum":"$checksum"}""")
        // The stored id wins over device-new, the ANDROID_ID set above.
        assertEquals("device-old", GlobalContext.get().koin.get<UserReader>().read().identifierForVendor)

        file.writeText("""{"userID":"device-old","checksum":"forged"}""")
        assertEquals("device-new", GlobalContext.get().koin.get<UserReader>().read().identifierForVendor)
        // The rewrite happens during read, since nothing else touches the file in between.
        assertTrue(file.readText().contains("\"userID\":\"device-new\""))
    }
}
