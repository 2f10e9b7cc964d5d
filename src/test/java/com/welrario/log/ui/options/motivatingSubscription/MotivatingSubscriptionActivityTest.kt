/*
 * Robolectric tests for the reward-offer screen, driven through AppHarness and its fake server.
 * Each test signs in, loads three offers, taps one and follows the dialogs, started intents and
 * server requests that result. The server refuses every reward, so a reward request is shown to
 * have been made when the refusal message appears in the screen's dialog. Helpers find the newest
 * showing AlertDialog of this activity, read its message and tap its buttons, settling after each
 * step. Controllers started here are kept in screens, so tearDown can destroy them.
 */
package com.welrario.log.ui.options.motivatingSubscription

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welrario.log.R
import com.welrario.log.ui.options.utils.CustomAlertDialog
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity
import live.cupcake.android.netwa.licenseAgreement.ui.signInToAgreement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MotivatingSubscriptionActivityTest {
    private val h = AppHarness()
    /**
     * The message the tests wait for in a dialog once the fake server has answered a reward
     * request.
     */
    private val refused = "This server grants no licence: nothing was bought, restored or rewarded."

    /**
     * Every controller that start builds, kept so tearDown can end it.
     */
    private val screens = mutableListOf<ActivityController<MotivatingSubscriptionActivity_>>()

    @After
    fun tearDown() {
        // Ends the screens and their requests, so none of it shows up in the next test
        screens.forEach { it.pause().stop().destroy() }
        h.shutdown()
    }

    /** Signs in through the program's start (agreement accepted), with the offers the server holds. */
    private fun signIn() {
        h.signInToAgreement("The agreement.")
        // Waits for the home screen, so the sign-in is complete before the offers and texts are
        // placed on the server.
        h.tap(R.id.accept).until { h.destination == R.id.tracking_profiles }
        // Texts for the motivation, keyword and review dialogs. The review's
        // minReviewTimeInMilliseconds of 1000 is what the 1100 ms sleep in the review test goes
        // past.
        h.server.setInformation("""{"motivation": {"next": "Go", "cancel": "Later"},
            "motivationKeyword": {"stepGp": "Open Google Play", "stepSearch": "Search for", "stepSearchIcon": "Tap its icon",
             "stepRunApp": "Run it once", "stepConfirm": "Done"},
            "promotion": {"next": "Review", "cancel": "Later", "negativeResponse": "Too quick", "minReviewTimeInMilliseconds": 1000}}""")
        // Three offers, one of each type, which is why open waits for three list children.
        h.server.setPromotions("""[
            {"type": "motivation", "name": "Install an app", "productId": "free.app", "url": "market://details?id=some.app",
             "messageHeader": "Install", "messageBody": "Install it and open it once."},
            {"type": "review", "name": "Write a review", "productId": "free.review", "url": "market://details?id=com.welrario.log",
             "messageHeader": "Review", "messageBody": "Write a review of the app."},
            {"type": "motivationKeyword", "name": "Find an app", "productId": "free.keyword", "keyword": "clock app",
             "messageHeader": "Find the app in Google Play"}]""")
    }

    /** Starts the screen as its host (the older subscription screen) does, with the Google id token. */
    private fun start(): ActivityController<MotivatingSubscriptionActivity_> {
        val intent = Intent(h.app, MotivatingSubscriptionActivity_::class.java).putExtra("jwt", "google-id-token")
        // setup creates, starts, resumes and shows the activity, so the screen is fully shown when
        // it is returned.
        return Robolectric.buildActivity(MotivatingSubscriptionActivity_::class.java, intent).also { screens += it }.setup()
    }

    private fun open(): ActivityController<MotivatingSubscriptionActivity_> {
        signIn()
        val screen = start()
        // The offers load asynchronously; three children means every offer is bound.
        h.until { screen.get().findViewById<RecyclerView>(R.id.motivatingSubscriptionList).childCount == 3 }
        return screen
    }

    private fun tapOffer(screen: ActivityController<MotivatingSubscriptionActivity_>, name: String) {
        val list = screen.get().findViewById<RecyclerView>(R.id.motivatingSubscriptionList)
        (0 until list.childCount).map { list.getChildAt(it) as Button }.single { it.text == name }.performClick()
        h.settle()
    }

    /** The screen's topmost dialog (the program's own screens show theirs too). */
    private fun dialog(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .last { it.isShowing && activityOf(it.context) is MotivatingSubscriptionActivity_ }

    private fun activityOf(context: Context): Context =
        if (context is ContextWrapper && context !is Activity) activityOf(context.baseContext) else context

    private fun message(): String = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Gives false instead of throwing while no dialog is shown, so it can be polled inside until.
     */
    private fun shows(text: String) = runCatching { message() }.getOrNull() == text

    private fun tap(button: Int) {
        // Takes the DialogInterface button constants, such as BUTTON_POSITIVE.
        dialog().getButton(button).performClick()
        h.settle()
    }

    @Test
    fun aDownloadRewardIsAskedOnReturnFromTheStoreAndRefusedWithTheServersMessage() {
        val screen = open()
        tapOffer(screen, "Install an app")
        assertEquals("Install it and open it once.", message())
        tap(DialogInterface.BUTTON_POSITIVE)
        // nextStartedActivity takes the intent that the positive button started.
        val store = shadowOf(screen.get()).nextStartedActivity
        assertEquals("market://details?id=some.app", store.dataString)
        // The store intent is aimed at the store app's package.
        assertEquals("com.android.vending", store.`package`)

        // A pause and resume acts as the return from the store, which starts the download check.
        screen.pause().resume()
        // Waits for both: the request reaching the server and its refusal being shown.
        h.until { h.server.lastRequest("act/checkMotivationAppIsDownloaded") != null && shows(refused) }
        val request = h.server.lastRequest("act/checkMotivationAppIsDownloaded")!!
        assertEquals("free.app", request["productId"])
        // The jwt extra given in start is sent with the request.
        assertEquals("google-id-token", request["jwt"])
    }

    @Test
    fun aReviewIsAskedForOnlyAfterTheMinimumReviewTime() {
        val screen = open()
        tapOffer(screen, "Write a review")
        tap(DialogInterface.BUTTON_POSITIVE)
        // back from the store at once: the screen's own answer, and nothing is asked
        screen.pause().resume()
        h.settle()
        // A return within the minimum time shows the local negative response and sends nothing.
        assertEquals("Too quick", message())
        assertNull(h.server.lastRequest("act/requestReviewReward"))

        tap(DialogInterface.BUTTON_POSITIVE) // Retry: the review's rules again
        assertEquals("Write a review of the app.", message())
        tap(DialogInterface.BUTTON_POSITIVE)
        // Stays paused longer than the 1000 ms minimum review time before resuming.
        screen.pause()
        Thread.sleep(1100)
        screen.resume()
        h.until { h.server.lastRequest("act/requestReviewReward") != null && shows(refused) }
        assertEquals("free.review", h.server.lastRequest("act/requestReviewReward")!!["productId"])
    }

    @Test
    fun aKeywordTaskIsPortraitOnlyAndItsConfirmationIsRefusedWithTheServersMessage() {
        // In landscape the keyword task refuses to start.
        RuntimeEnvironment.setQualifiers("+land")
        tapOffer(open(), "Find an app")
        assertEquals("Turn the device upright to do this task.", message())

        // A new screen is started in portrait; the landscape one stays in screens and is ended in
        // tearDown.
        RuntimeEnvironment.setQualifiers("+port")
        val screen = start()
        h.until { screen.get().findViewById<RecyclerView>(R.id.motivatingSubscriptionList).childCount == 3 }
        tapOffer(screen, "Find an app")
        // Found by its type; single asserts that exactly one was shown.
        val task = ShadowDialog.getShownDialogs().filterIsInstance<CustomAlertDialog>().single()
        // The stepSearch text joined with the offer's keyword.
        assertEquals("Search for clock app", task.findViewById<TextView>(R.id.keyword_text).text.toString())
        task.findViewById<View>(R.id.copy_btn).performClick()
        val clipboard = h.app.getSystemService(ClipboardManager::class.java)
        // Copy puts only the keyword on the clipboard.
        assertEquals("clock app", clipboard.primaryClip!!.getItemAt(0).text.toString())
        task.findViewById<View>(R.id.start_btn).performClick()
        // The start button's intent is read from the application's shadow.
        assertEquals("https://play.google.com/store", shadowOf(h.app).nextStartedActivity.dataString)

        task.findViewById<View>(R.id.confirm_btn).performClick()
        h.until { h.server.lastRequest("act/checkMotivationKeywordAppIsDownloaded") != null && shows(refused) }
        assertEquals("free.keyword", h.server.lastRequest("act/checkMotivationKeywordAppIsDownloaded")!!["productId"])
        // A refused confirmation leaves the task open.
        assertTrue(task.isShowing)
    }

    @Test
    fun withoutASignedInUserTheScreenHandsOffToTheSignIn() {
        // A device is connected and a permission granted, but no one signs in.
        h.connect().device("device-1").grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = start()
        // Without a signed-in user, the screen starts ContainerActivity and finishes itself.
        assertEquals(ContainerActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun aLicenceErrorOnTheOffersOffersTheProgramsSubscriptionScreen() {
        signIn()
        // The next offers request fails with this code, title and message, which the dialog then
        // shows.
        h.server.failNext("act/getPromotionProducts", 1000, "Licence expired", "Your licence has expired.")
        start()
        // Waits until a dialog of this screen shows, since dialog() throws before then.
        h.until { runCatching { dialog() }.isSuccess }
        assertEquals("Your licence has expired.", message())
        // a licence error can't be retried
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).visibility)
        // The neutral button starts the program's subscription screen.
        tap(DialogInterface.BUTTON_NEUTRAL)

        val subscription = shadowOf(h.app).nextStartedActivity
        // Robolectric only records started intents, so the harness launches this one itself.
        h.launch(subscription)
        // the subscription screen (its one-time prompt may show over it)
        h.until { runCatching { h.navController.getBackStackEntry(R.id.subscription) }.isSuccess }
    }
}
