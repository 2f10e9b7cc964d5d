package live.cupcake.android.netwa.core.infrastructure.container

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.welrario.log.R
import live.cupcake.android.utils.NullableInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class ContainerActivityTest {
    private val server = BackendServer()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun launcherHostsTheGraphAtAuthWithTheAfterAuthDestinationAndShowsTheLoadingOverlay() {
        // App (from the manifest) has started Koin with every module of the registry
        val koin = GlobalContext.get().koin
        val url = server.start()
        koin.setProperty("backend_base_url", url)
        koin.setProperty("internet_checker_host", "127.0.0.1")
        koin.setProperty("internet_checker_port", url.substringAfterLast(':').trimEnd('/').toInt())

        val activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.auth, host.navController.currentDestination?.id)
        val auth = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals(NullableInt(R.id.tracking_profiles), auth.requireArguments().getParcelable("destination"))

        activity.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.blur).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading).visibility)
        activity.removeLoading()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }
}
