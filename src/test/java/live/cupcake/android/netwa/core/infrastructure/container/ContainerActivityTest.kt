/*
 * Checks that launching ContainerActivity lands on auth with tracking_profiles passed as the
 * destination after sign-in, and that the loading overlay shows and hides.
 */
package live.cupcake.android.netwa.core.infrastructure.container

import android.view.View
import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.utils.NullableInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContainerActivityTest {
    /**
     * connect runs as the test instance is built, so the server is up before any test method.
     */
    private val harness = AppHarness().connect()

    @After
    fun tearDown() = harness.shutdown()

    @Test
    fun launcherHostsTheGraphAtAuthWithTheAfterAuthDestinationAndShowsTheLoadingOverlay() {
        val activity = harness.launch()
        assertEquals(R.id.auth, harness.destination)
        val auth = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!
        // The auth screen receives the after-sign-in destination wrapped in NullableInt under
        // "destination".
        assertEquals(NullableInt(R.id.tracking_profiles), auth.requireArguments().getParcelable("destination"))

        activity.showLoading()
        harness.settle(100)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.blur).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading).visibility)
        activity.removeLoading()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }
}
