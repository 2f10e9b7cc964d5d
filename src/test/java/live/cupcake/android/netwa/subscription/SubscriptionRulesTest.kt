/*
 * Checks subscription logic on objects built by the app's global Koin container. It covers
 * SubscriptionService's status text, colour and expiry format, and SubscriptionMapper's handling
 * of JSON parsed by the container's Gson. It also covers SubscriptionPort's error alerts and its
 * debug-mode restore. Koin is looked up when the test instance is built and stopped after each
 * test.
 */
package live.cupcake.android.netwa.subscription

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import com.welrario.log.R
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.core.subscription.domain.model.exception.GoogleAuthCanceledException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.PurchaseRestoreException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionExceptionAlertConfig
import live.cupcake.android.netwa.core.subscription.gateway.dto.SubscriptionResponse
import live.cupcake.android.netwa.purchase.repository.SubscriptionPort
import live.cupcake.android.netwa.subscription.api.SubscriptionService
import live.cupcake.android.netwa.subscription.model.Helper
import live.cupcake.android.netwa.subscription.model.License
import live.cupcake.android.netwa.subscription.model.ProductType
import live.cupcake.android.netwa.subscription.model.PurchaseWarningConfig
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus
import live.cupcake.android.netwa.subscription.remote.SubscriptionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The subscription rules, on the classes as the app's Koin modules join them. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRulesTest {
    /**
     * Resolved at construction, so the container must already be running when the runner creates
     * the instance.
     */
    private val koin = GlobalContext.get().koin
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theStatusIsNotBoughtAtZeroGreenFromAWholeDayLeftAndRedBelow() = runBlocking {
        val service = koin.get<SubscriptionService>()
        val red = ContextCompat.getColor(context, R.color.milanoRed)
        val green = ContextCompat.getColor(context, R.color.sushi)
        // Expiry values are Unix seconds compared with now, and 86400 s is one day.
        val now = System.currentTimeMillis() / 1000

        // An expiry of 0 means never bought, which is not activated and red.
        assertEquals(SubscriptionStatus("Subscription was not bought", false, red), service.getSubscriptionStatus(0))
        // One day and a minute left is green. A minute short of a day is red but still activated,
        // and an expiry already past is red too.
        assertEquals(green, service.getSubscriptionStatus(now + 86400 + 60).color)
        val underADay = service.getSubscriptionStatus(now + 86400 - 60)
        assertEquals(red to true, underADay.color to underADay.wasActivated)
        assertEquals(red, service.getSubscriptionStatus(now - 60).color)

        val zone = TimeZone.getDefault()
        // The expiry is formatted in the default zone, so it is pinned to UTC for a fixed
        // expectation and restored in finally for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 2100-01-01 13:05 UTC, in Unix seconds
            assertEquals("01.01.00 13:05", service.getSubscriptionStatus(4102491900).expirationDate)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theMapperTakesEachFieldUnderItsModelNameAndDefaultsWhatIsMissing() {
        val gson = koin.get<Gson>()
        val mapper = SubscriptionMapper()
        val subscription = mapper.mapSubscription(gson.fromJson(
            """{"items": [{"position": 2, "type": "External", "name": "App", "productId": "com.pay.app", "url": "https://pay.example/app",
            "messageHeader": "Get it", "messageBody": "From the store"}, {"type": "bitcoin", "productId": "https://pay.example"}],
            "license": {"expires": 4102444800, "profiles": 3}, "restoreButton": true,
            "information": {"warningBeforePurchase": {"enable": true, "header": "Before", "msg": "Final", "next": "Go", "cancel": "Stop",
            "nextIsRed": true}, "helper": {"header": "Help", "msg": "Ask us"}}}""",
            SubscriptionResponse::class.java
        ))
        // Type is matched regardless of case, and "bitcoin" falls back to WEB. A missing position
        // becomes 0 and missing strings become empty.
        assertEquals(listOf(
            SubscriptionProduct("com.pay.app", ProductType.EXTERNAL_APP, 2, "App", "https://pay.example/app", "", "", "Get it", "From the store"),
            SubscriptionProduct("https://pay.example", ProductType.WEB, 0, "", "", "", "", "", "")
        ), subscription.products)
        // The fourth value is absent from the JSON and comes out false, while nextIsRed keeps
        // true.
        assertEquals(PurchaseWarningConfig("Before", "Final", true, false, "Go", "Stop", true), subscription.information.purchaseWarningConfig)
        assertEquals(Helper("Help", "Ask us"), subscription.information.helper)
        assertEquals(License(4102444800, 3), subscription.license)
        assertTrue(subscription.shouldShowRestore)

        // An empty object maps to a zero licence, no restore button, a disabled warning and no
        // products, so no part of the response is required.
        val empty = mapper.mapSubscription(gson.fromJson("{}", SubscriptionResponse::class.java))
        assertEquals(License(0, 0), empty.license)
        assertFalse(empty.shouldShowRestore || empty.information.purchaseWarningConfig.isEnabled)
        assertTrue(empty.products.isEmpty())
    }

    @Test
    fun restoreErrorsShowTheServersTextsOrTheConnectionTextsAndSignInErrorsTheirOwn() = runBlocking {
        val port = koin.get<SubscriptionPort>()
        // A cancelled Google sign-in gets its own fixed texts.
        assertEquals(
            SubscriptionExceptionAlertConfig("Sign-in canceled", "Sign in with Google to restore the purchase."),
            port.toSubscriptionError(GoogleAuthCanceledException(context))
        )
        assertEquals(
            SubscriptionExceptionAlertConfig("Not granted", "Nothing was restored."),
            port.toSubscriptionError(PurchaseRestoreException("Not granted", "Nothing was restored.", true))
        )
        // A restore failure with empty texts and false as the third argument falls back to the
        // connection texts.
        assertEquals(
            SubscriptionExceptionAlertConfig("No connection", "Check the internet connection."),
            port.toSubscriptionError(PurchaseRestoreException("", "", false))
        )
        // Errors outside these subscription types are not turned into alerts: the call throws
        // instead.
        assertThrows(RuntimeException::class.java) { runBlocking { port.toSubscriptionError(IllegalStateException()) } }
        Unit
    }

    @Test
    fun debugModeFailsOneRestoreOnly() = runBlocking {
        val port = koin.get<SubscriptionPort>()
        // Debug mode arms a single failure: the next restore throws a marked exception and the
        // mode switches itself off.
        port.setDebugMode(true)
        val failure = assertThrows(PurchaseRestoreException::class.java) {
            runBlocking { port.restorePurchases(GoogleSignInAccount.createDefault()) }
        }
        assertEquals("Debug exception" to true, failure.title to failure.isNetwaException)
        assertFalse(port.isDebugMode())
    }
}
