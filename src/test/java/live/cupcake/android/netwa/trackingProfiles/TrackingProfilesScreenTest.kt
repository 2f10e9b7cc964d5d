package live.cupcake.android.netwa.trackingProfiles

import android.Manifest
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.licenseAgreement.ui.signInToAgreement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVibrator

/**
 * The home list from the app's start: a new user signs in, accepts the agreement and finds the
 * profiles tracked on the server: Anna on WhatsApp, online now, and Boris on Telegram, seen five
 * minutes ago.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingProfilesScreenTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.shutdown()

    private val startPrompt = "Tap + to add the profile you want to follow"

    private val list get() = h.find(R.id.profiles) as RecyclerView

    private fun rows() = (0 until list.childCount).map { list.getChildAt(it) }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.profile_id_view).text.toString() }

    private fun row(name: String): View = rows().first { it.findViewById<TextView>(R.id.profile_id_view).text == name }

    private fun closePrompt(title: String) {
        h.until { h.texts().contains(title) }
        h.tapText("OK")
    }

    /** Signs in, tracks Anna and Boris on the server, accepts the agreement and waits for the list. */
    private fun signIn(startPromptShows: Boolean = true) {
        val now = System.currentTimeMillis() / 1000
        h.statistics("{\"15550001\": [[${now - 600}, ${now + 600}]], \"boris_tg\": [[${now - 900}, ${now - 300}]]}")
        h.signInToAgreement("Terms of tracking")
        h.track("act/addWA", "15550001", "Anna")
        h.track("act/addTG", "boris_tg", "Boris")
        h.tap(R.id.accept)
        if (startPromptShows) closePrompt(startPrompt)
        h.until { h.destination == R.id.tracking_profiles && names() == listOf("Anna", "Boris") }
    }

    /** Holds the row until the drag starts, then moves it down past the next row and lets go. */
    private fun dragDown(row: View) {
        val x = row.width / 2f
        var y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        h.settle(1000)
        for (step in 1..8) {
            y += row.height / 4f
            list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            h.settle(100)
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        h.settle()
    }

    @Test
    fun theListShowsEachProfileRefreshesOnPullAndKeepsTheDraggedOrder() {
        signIn()
        val anna = row("Anna")
        assertEquals("online", anna.findViewById<TextView>(R.id.last_online_view).text)
        assertEquals("WA", anna.findViewById<TextView>(R.id.status_view).text)
        assertEquals("15550001", anna.findViewById<TextView>(R.id.name_view).text)
        assertTrue(anna.findViewById<CompoundButton>(R.id.push_switch).isChecked)
        assertEquals(View.VISIBLE, anna.findViewById<View>(R.id.avatar_view).visibility)
        assertEquals("5 min ago", row("Boris").findViewById<TextView>(R.id.last_online_view).text)

        h.call("act/addNickname", mapOf("pid" to "1", "nickname" to "Anna K."))
        h.refresh(R.id.refresh)
        h.until { names() == listOf("Anna K.", "Boris") }

        dragDown(row("Anna K."))
        h.until { names() == listOf("Boris", "Anna K.") }
        h.refresh(R.id.refresh)
        h.settle(1000)
        assertEquals(listOf("Boris", "Anna K."), names())
    }

    @Test
    fun addingAProfileSendsItsIdThenItsNameAndListsIt() {
        signIn()
        h.tap(R.id.add_button)
        h.tapText("WhatsApp")
        closePrompt("Copy the number from the messenger")
        // The form keeps its step when the device turns.
        h.rotate()
        h.type(R.id.text, "15550002")
        h.tap(R.id.ok)
        h.until { h.texts().contains("Profile name") }
        assertEquals("15550002", h.server.lastRequest("act/addWA")["profileId"])
        h.type(R.id.text, "Clara")
        h.tap(R.id.ok)
        h.until { names() == listOf("Anna", "Boris", "Clara") }
        assertEquals("Clara", h.server.lastRequest("act/addNickname")["nickname"])
    }

    @Test
    fun anEmptyFieldSendsNothingAndARefusedOneShowsTheErrorAndTheFormAgain() {
        signIn()
        h.tap(R.id.add_button)
        h.tapText("VK")
        h.tap(R.id.ok)
        assertNull(h.server.lastRequest("act/addVK"))
        assertTrue(h.texts().contains("Add a VK profile"))

        h.server.failNext("act/addVK", 1203, "Wrong request", "No such VK profile.")
        h.type(R.id.text, "no such page")
        h.tap(R.id.ok)
        h.until { h.texts().contains("No such VK profile.") }
        h.tapText("OK")
        assertTrue(h.texts().containsAll(listOf("Add a VK profile", "no such page", "OK")))
        assertEquals(View.GONE, h.find(R.id.text).rootView.findViewById<View>(R.id.progress).visibility)
        h.tap(R.id.close)
        assertFalse(h.texts().contains("Add a VK profile"))
    }

    @Test
    fun deletingAProfileRemovesItOnTheServerInTheListAndItsChannel() {
        signIn()
        val notifications = h.app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("2"))
        row("Boris").findViewById<View>(R.id.delete_button).performClick()
        h.until { names() == listOf("Anna") }
        assertEquals("2", h.server.lastRequest("act/delete")["pid"])
        assertFalse(h.call("act/feed").contains("boris_tg"))
        assertNull(notifications.getNotificationChannel("2"))
        assertNotNull(notifications.getNotificationChannel("1"))
    }

    @Test
    fun thePushSwitchIsStoredAndGoesBackWhenTheServerRefuses() {
        signIn()
        val switch = row("Anna").findViewById<CompoundButton>(R.id.push_switch)
        switch.performClick()
        h.until { h.server.lastRequest("act/pushSwitch")?.get("needPush") == "0" }
        h.settle()
        assertTrue(h.call("act/feed").contains("\"needPush\":0"))
        assertFalse(row("Anna").findViewById<CompoundButton>(R.id.push_switch).isChecked)

        h.server.failNext("act/pushSwitch", 1202, "Profile not found", "No tracked profile 1.")
        row("Anna").findViewById<CompoundButton>(R.id.push_switch).performClick()
        h.until { h.texts().contains("No tracked profile 1.") }
        assertFalse(row("Anna").findViewById<CompoundButton>(R.id.push_switch).isChecked)
    }

    @Test
    fun theMoreSheetCopiesAndSharesTheProfilesId() {
        signIn()
        row("Boris").findViewById<View>(R.id.call_button).performClick()
        h.until { h.destination == R.id.more && h.texts().contains("boris_tg") }
        h.tap(R.id.copy)
        val clipboard = h.app.getSystemService(ClipboardManager::class.java)
        assertEquals("boris_tg", clipboard.primaryClip!!.getItemAt(0).text)

        row("Boris").findViewById<View>(R.id.call_button).performClick()
        h.until { h.destination == R.id.more }
        h.tap(R.id.change_sound)
        val chooser = shadowOf(h.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("boris_tg", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theChosenRingtoneIsSavedOnTheProfilesChannel() {
        signIn()
        val vibrator = shadowOf(h.app.getSystemService(Vibrator::class.java))
        // Closing the sheet without saving stops the preview.
        row("Anna").findViewById<View>(R.id.menu_button).performClick()
        h.until { h.destination == R.id.change_ringtone && h.texts().contains("Vibration") }
        h.tapText("Vibration")
        ShadowVibrator.reset()
        h.back().until { h.destination == R.id.tracking_profiles }
        assertTrue(vibrator.isCancelled)

        row("Anna").findViewById<View>(R.id.menu_button).performClick()
        h.until { h.destination == R.id.change_ringtone && h.texts().contains("Vibration") }
        h.tapText("Vibration")
        val notifications = h.app.getSystemService(NotificationManager::class.java)
        // the user turned vibration off in the system settings; the new channel keeps that
        notifications.getNotificationChannel("1").enableVibration(false)
        h.tapText("Save")
        h.until { notifications.getNotificationChannel("1") == null }
        val channel = notifications.notificationChannels.single { it.id != "2" }
        assertEquals("", channel.sound.toString())
        assertFalse(channel.shouldVibrate())
    }

    @Test
    fun outdatedPackagesAreOfferedForUninstalling() {
        val packages = shadowOf(h.app.packageManager)
        listOf("com.old.tracker" to 40L, "com.gone.tracker" to 50L, "com.bad.app" to 1L, "com.fine.app" to 1L).forEach { (name, version) ->
            packages.installPackage(PackageInfo().apply { packageName = name; longVersionCode = version })
        }
        h.server.setPackages(listOf("com.old.tracker"), listOf("com.gone.tracker"), listOf("com.bad.app"))
        signIn(startPromptShows = false)
        h.until { h.texts().contains("Found 2 outdated and 1 harmful apps. Delete them?") }
        h.tap(android.R.id.button1)
        val uninstalls = generateSequence { shadowOf(h.app).nextStartedActivity }.toList()
        assertEquals(
            setOf("package:com.old.tracker", "package:com.gone.tracker", "package:com.bad.app"),
            uninstalls.filter { it.action == Intent.ACTION_UNINSTALL_PACKAGE }.map { it.dataString }.toSet()
        )
    }

    @Test
    fun aDeclinedOfferLeadsToTheHowToPromptAndASecondRoundAsksForThePermissionFirst() {
        shadowOf(h.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.bad.app" })
        h.server.setPackages(emptyList(), emptyList(), listOf("com.bad.app"))
        signIn(startPromptShows = false)
        h.until { h.texts().contains("Found 1 harmful apps. Delete them?") }
        h.tap(android.R.id.button2)
        closePrompt(startPrompt)

        h.refresh(R.id.refresh)
        h.until { h.texts().contains("Found 1 harmful apps. Delete them?") }
        h.tap(android.R.id.button1)
        assertEquals("package:com.bad.app", shadowOf(h.app).nextStartedActivity.dataString)
        assertNull(shadowOf(h.activity).lastRequestedPermission)

        h.refresh(R.id.refresh)
        h.until { h.texts().contains("Found 1 harmful apps. Delete them?") }
        h.tap(android.R.id.button1)
        assertEquals(Manifest.permission.REQUEST_DELETE_PACKAGES, shadowOf(h.activity).lastRequestedPermission.requestedPermissions.single())
        assertFalse(generateSequence { shadowOf(h.app).nextStartedActivity }.any { it.action == Intent.ACTION_UNINSTALL_PACKAGE })
    }

    @Test
    fun theFirstAddedProfilesPromptsFollowEachOtherOnceEach() {
        signIn()
        h.tap(R.id.add_button)
        h.tapText("VK")
        h.type(R.id.text, "dasha")
        h.tap(R.id.ok)
        closePrompt("The profile was added: its first data arrives within a few minutes")
        h.until { h.texts().contains("Turn off a profile's switch to stop its notifications") }
        ShadowDialog.getLatestDialog().onBackPressed()
        closePrompt("Swipe a profile to the left to change its sound or delete it")
        assertEquals(R.id.tracking_profiles, h.destination)

        h.tap(R.id.add_button)
        h.tapText("VK")
        h.type(R.id.text, "egor")
        h.tap(R.id.ok)
        h.until { names().contains("egor") }
        h.settle(2000)
        assertEquals(R.id.tracking_profiles, h.destination)
    }
}
