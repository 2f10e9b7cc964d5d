/*
 * Starts ErrorActivity the way the crash path does and checks its dialog. The message carries the
 * event id and the negative button reads OK, while the positive button opens the support link and
 * finishes the activity.
 */
package live.cupcake.android.netwa.core.infrastructure.exception

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welrario.log.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun crashScreenShowsTheErrorIdWithOkAndTheSupportLink() {
        val app = RuntimeEnvironment.getApplication()
        // The crash handler's own call, from the application context
        app.startActivity(ErrorActivity.newIntent(app, "event-42"))
        // The intent the application context tried to start is taken back from its shadow and used
        // to build the activity.
        val intent = shadowOf(app).nextStartedActivity

        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("event-42"))
        assertEquals(app.getString(R.string.ok), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val support = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, support.action)
        assertEquals("http://support.example/AndroidSupport", support.dataString)
        assertTrue(activity.isFinishing)
    }
}
