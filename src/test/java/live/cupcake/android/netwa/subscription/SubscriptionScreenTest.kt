/*
 * Walks the subscription screen from settings against the harness's licence server, whose products
 * and purchase warning are set before each opening. buy taps a product, checks the warning,
 * continues and returns whatever activity was started. The shadow package manager then decides
 * whether the external product opens its app or an install prompt. The restore test answers the
 * Google sign-in request itself and checks both the server's refusal and the token the server
 * received.
 */
package live.cupcake.android.netwa.subscription

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.settings.openSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The subscription screen, opened from the settings, on the licence server's catalogue: two
 * products behind a purchase warning, no licence, and a restore that the server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.shutdown()

    private fun openSubscription() {
        // The types "web" and "external" choose the two product kinds the test then buys.
        h.server.setProducts(
            """[{"position": 0, "type": "web", "name": "Pay on the web", "productId": "https://pay.example/netwa"},
            {"position": 1, "type": "external", "name": "Pay in the app", "productId": "com.pay.app", "url": "https://pay.example/app"}]"""
        )
        h.server.setInformation(
            """{"warningBeforePurchase": {"enable": true, "header": "Before you pay", "msg": "Payments are final.",
            "next": "Continue", "cancel": "Not now", "nextIsRed": true}}"""
        )
        h.openSettings().tap(R.id.subscription)
        // The one-time prompt
        h.until { h.destination == R.id.prompt && "About the subscription" in h.texts() }
        h.tap(R.id.ok)
    }

    private fun opened(): Intent = shadowOf(h.activity).nextStartedActivity

    private fun buy(product: String): Intent? {
        h.tapText(product)
        assertTrue(h.texts().containsAll(listOf("Before you pay", "Payments are final.", "Not now")))
        h.tapText("Continue")
        // Returns null when continuing started nothing, as for an external product whose app is
        // missing.
        return shadowOf(h.activity).nextStartedActivity
    }

    @Test
    fun theScreenShowsNoLicenceAndItsProductsOpenTheirPageTheirMarketLinkOrTheirApp() {
        openSubscription()
        assertTrue(h.texts().containsAll(listOf("No subscription", "Pay on the web", "Pay in the app", "Restore purchase")))
        assertEquals(View.GONE, h.activity.findViewById<View>(R.id.profiles_amount).visibility)
        assertEquals(View.GONE, h.activity.findViewById<View>(R.id.dev).visibility)

        assertEquals(Intent.ACTION_VIEW to "https://pay.example/netwa", buy("Pay on the web")!!.let { it.action to it.dataString })

        // Not installed: a prompt, then the market
        assertEquals(null, buy("Pay in the app"))
        assertTrue(h.texts().contains("Install the app to pay for the subscription."))
        h.tapText("Install")
        // The install button opens the market page for the product's package id.
        assertEquals("market://details?id=com.pay.app", opened().dataString)

        // Installed: the app itself
        val app = ComponentName("com.pay.app", "com.pay.app.Main")
        // Registering the package with a launcher activity makes the app count as installed, so
        // buy starts its launch intent.
        shadowOf(h.app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = app.packageName })
            addActivityIfNotPresent(app)
            addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        assertEquals(app, buy("Pay in the app")!!.component)

        // The prompt shows once only
        h.back()
        h.tap(R.id.subscription).settle(2000)
        assertEquals(R.id.subscription, h.destination)
        assertFalse(h.texts().contains("About the subscription"))
    }

    @Test
    fun restoreSignsInWithGoogleThenTheLicenceServerRefusesIt() {
        openSubscription()
        h.tap(R.id.restore)
        // The real GoogleSignInClient builds the sign-in request; the host answers it with a
        // signed-in account in the library's own stored form.
        val request = shadowOf(h.activity).nextStartedActivityForResult
        // The restore button must have started the sign-in activity for a result, and the test
        // answers that request itself.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", request.intent.component?.className)
        val account = GoogleSignInAccount.zaa(
            """{"id": "1001", "tokenId": "google-id-token", "email": "anna@example.com", "expirationTime": "${Long.MAX_VALUE / 2000}",
            "obfuscatedIdentifier": "anna", "grantedScopes": []}"""
        )
        // The result goes back to the activity under the googleSignInAccount extra, as a finished
        // sign-in activity would return it.
        shadowOf(h.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        h.until { "Not granted" in h.texts() }
        // The server must receive the account's tokenId as jwt, so the ID token from sign-in is
        // what the restore sends.
        assertEquals("google-id-token", h.server.lastRequest("act/restoreAndroidPayment")["jwt"])
        assertTrue(h.texts().containsAll(listOf("This server grants no licence: nothing was bought, restored or rewarded.", "No subscription")))
    }
}
