/*
 * Queues a failure on the BackendServer, makes one LicenseAgreementApi call to trigger it, and
 * passes the thrown exception to ExceptionInteractor.resolve to get the AlertConfig. Server error
 * codes decide the main action and whether the lost-subscription callback runs. The number given
 * to notifyNext decides which buttons appear.
 */
package live.cupcake.android.netwa.exception

import com.welrario.log.R
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig
import live.cupcake.android.netwa.core.exception.domain.model.AlertType
import live.cupcake.android.netwa.core.exception.domain.model.Dismiss
import live.cupcake.android.netwa.core.exception.domain.model.NavigateTo
import live.cupcake.android.netwa.core.exception.domain.model.OpenUrl
import live.cupcake.android.netwa.license.gateway.data.LicenseAgreementApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A failing call goes through the app's OkHttp client (ErrorInterceptor, AlertMapper) and Retrofit,
 * then ExceptionInteractor turns it into the alert.
 */
@RunWith(RobolectricTestRunner::class)
class ExceptionInteractorTest {
    private val h = AppHarness().connect()
    /**
     * Read after h.connect() in field order, so Koin is already configured for the server.
     */
    private val koin = GlobalContext.get().koin
    private val support = h.app.getString(R.string.support_link)
    /**
     * Counts calls of the lambda handed to the interactor last; of the codes below, only 1001
     * bumps it.
     */
    private var subscriptionLost = 0
    private val interactor = ExceptionInteractor(
        koin.get(), h.app, koin.get(), R.id.subscription, R.id.license_agreement, support
    ) { subscriptionLost++ }

    @After
    fun tearDown() = h.shutdown()

    private fun alertForNextCall(): AlertConfig = runBlocking {
        // The call must throw, because a failure was queued for act/agreement; otherwise the !!
        // fails the test.
        val failure = runCatching { koin.get<LicenseAgreementApi>().fetchLicenseAgreement(mapOf()) }.exceptionOrNull()!!
        interactor.resolve(failure)
    }

    private fun serverError(code: Int): AlertConfig {
        // Header and message carry the code, so the expected AlertConfig can name them.
        h.server.failNext("act/agreement", code, "Header $code", "Message $code")
        return alertForNextCall()
    }

    @Test
    fun serverCodesChooseTheMainActionAndTheLostSubscriptionCodesClearTheProfiles() {
        assertEquals(
            AlertConfig(AlertType.NETWA, "Header 1001", "Message 1001",
                NavigateTo("Buy subscription", R.id.subscription), Dismiss("OK")),
            serverError(1001)
        )
        assertEquals(1, subscriptionLost)
        assertEquals(NavigateTo("Buy subscription", R.id.subscription), serverError(1008).mainAction)
        assertEquals(OpenUrl("Write to support", support), serverError(1240).mainAction)
        assertEquals(NavigateTo("Licence agreement", R.id.license_agreement), serverError(1300).mainAction)
        assertEquals(null, serverError(1201).mainAction)
        // Still 1: 1008, 1240, 1300 and 1201 didn't call it, though 1008 also leads to the
        // subscription.
        assertEquals(1, subscriptionLost)
    }

    @Test
    fun notificationsTakeTheirButtonsFromTheirAct() {
        // The number after the path picks which buttons are kept: 1 keeps only the dismiss button
        // and 2 only the link.
        h.server.notifyNext("act/agreement", 1, "One", "Dismiss only", "Open", "Close", "http://one.example/")
        assertEquals(
            AlertConfig(AlertType.NOTIFICATION, "One", "Dismiss only", null, Dismiss("Close")),
            alertForNextCall()
        )
        h.server.notifyNext("act/agreement", 2, "Two", "Link only", "Open", "Close", "http://two.example/")
        with(alertForNextCall()) {
            assertEquals(OpenUrl("Open", "http://two.example/"), mainAction)
            assertEquals(null, dismissAction)
        }
        // Missing buttons and link fall back to support and OK
        h.server.notifyNext("act/agreement", 3, "Three", "Both", null, null, null)
        with(alertForNextCall()) {
            assertEquals(OpenUrl("Write to support", support), mainAction)
            assertEquals(Dismiss("OK"), dismissAction)
        }
    }
}
