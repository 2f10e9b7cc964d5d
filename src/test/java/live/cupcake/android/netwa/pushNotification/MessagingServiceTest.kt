/*
 * Sets up a signed-in user with tracked profiles, delivers push data straight to MessagingService,
 * and reads the posted notifications and their channels back from the shadow NotificationManager.
 * Tapping a notification relaunches ContainerActivity with its saved intent, and opened waits for
 * the destination on the back stack. The tests cover per-profile channels and sounds, the shared
 * subscription notification, the default push and token upload. They also cover a profile whose
 * statistics are open refreshing in place instead of notifying.
 */
package live.cupcake.android.netwa.pushNotification

import android.app.Notification
import android.app.NotificationManager
import android.media.RingtoneManager
import android.net.Uri
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.welrario.log.R
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.input.local.ProfileDao
import live.cupcake.android.netwa.licenseAgreement.ui.signInToAgreement
import live.cupcake.android.netwa.pushNotification.gateway.service.MessagingService
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push messages as the host delivers them: a RemoteMessage handed to the service's own
 * onMessageReceived, the notifications read back from the notification manager, and each tap
 * opening its destination through the app's start (auth, then the deep link's destination).
 */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val h = AppHarness()
    /**
     * These are getters, not fields, so each use reads the Koin container and services running at
     * that moment.
     */
    private val koin get() = GlobalContext.get().koin
    private val manager get() = h.app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)
    /**
     * Builds and creates a new MessagingService on every access, so each delivery or token goes to
     * a fresh instance.
     */
    private val service get() = Robolectric.buildService(MessagingService::class.java).create().get()

    @After
    fun tearDown() = h.shutdown()

    /** Signs a new user in, tracking the profiles named [names] (WhatsApp +15550000, +15550001...); returns their pids. */
    private fun signIn(vararg names: String): List<Long> {
        h.signInToAgreement("Push rules")
        // Profiles go in through ProfileDao before accepting: index 0 gets +15550000 and index 1
        // gets +15550001, each is renamed to its name, and the pid from addWhatsAppProfile is
        // kept.
        val pids = names.mapIndexed { i, name ->
            runBlocking { koin.get<ProfileDao>().run { addWhatsAppProfile("+1555000$i").also { rename(it, name) } } }
        }
        // Accepting leads to tracking_profiles, which then lists the names.
        h.tap(R.id.accept)
        opened(R.id.tracking_profiles)
        h.until { h.texts().containsAll(names.toList()) }
        return pids
    }

    private fun deliver(vararg data: Pair<String, String>) {
        service.onMessageReceived(RemoteMessage.Builder("push@host").setData(mapOf(*data)).build())
        // A short settle lets the posted notification and any screen refresh land.
        h.settle(100)
    }

    /** Taps the notification: its intent starts the app's launcher activity. */
    private fun tap(notification: Notification) = h.launch(shadowOf(notification.contentIntent).savedIntent)

    /** Settles until [destination] is on the back stack with arguments that pass [check]. */
    private fun opened(destination: Int, check: (android.os.Bundle) -> Boolean = { true }) = h.until {
        // getBackStackEntry throws until the destination is there, and arguments may be null, so
        // both count as not yet opened.
        runCatching { check(h.navController.getBackStackEntry(destination).arguments!!) }.getOrDefault(false)
    }

    private fun profile(pid: Long) = runBlocking { koin.get<TrackingProfilesGateway>().getTrackingProfile(pid)!! }

    /**
     * The sound expected on channels whose profile has no ringtone chosen.
     */
    private val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    @Test
    fun aProfileOnlineNotifiesOnItsChannelWithItsSoundAndOpensItsStatistics() {
        val (anna) = signIn("Anna")
        val chech = Ringtone("Chech", "android.resource://com.welrario.log/raw/chech")
        // Picks a ringtone for Anna first, so that her channel's sound can be checked.
        runBlocking { koin.get<TrackingProfilesService>().updateSelectedRingtone(profile(anna), chech) }
        deliver("type" to "1", "pid" to "$anna", "body" to "Anna is online", "icon" to "")

        val notification = notifications.allNotifications.single()
        // The channel id comes from the profile; a later test shows it is the pid as text.
        assertEquals(profile(anna).notificationChannelId, notification.channelId)
        assertEquals(Uri.parse(chech.uri), manager.getNotificationChannel(notification.channelId).sound)
        assertEquals("Anna is online", notification.extras.getString(Notification.EXTRA_TITLE))

        tap(notification)
        opened(R.id.statistics) { it.getLong("id") == anna && it.getBoolean("isFromPush") }
        // The statistics screen cancels the profile's stored pushes.
        h.until { notifications.allNotifications.isEmpty() }
    }

    @Test
    fun subscriptionPushesShareOneNotificationOnTheSubscriptionChannelThatOpensTheSubscriptionScreen() {
        signIn()
        deliver("type" to "2", "title" to "Subscription", "body" to "It ends tomorrow")
        deliver("type" to "3", "title" to "Subscription", "body" to "It ended")

        val notification = notifications.allNotifications.single()
        // Both pushes post under id 101, so the second replaces the first, and its text is what
        // remains.
        assertEquals(notification, notifications.getNotification(101))
        assertEquals("subscription", notification.channelId)
        assertEquals(h.app.getString(R.string.app_name), manager.getNotificationChannel("subscription").name)
        assertEquals("It ended", notification.extras.getString(Notification.EXTRA_TEXT))

        tap(notification)
        opened(R.id.subscription) { it.getBoolean("isFromPush") }
    }

    @Test
    fun anyOtherPushShowsTheDefaultNotificationThatOpensTheApp() {
        val (anna) = signIn("Anna")
        // With no type, this push is neither a profile push nor a subscription push.
        deliver("pid" to "$anna", "title" to "Netwa", "body" to "News")

        val notification = notifications.allNotifications.single()
        assertEquals("subscription", notification.channelId)
        // The default push uses the subscription channel, here with the default sound.
        assertEquals(defaultSound, manager.getNotificationChannel("subscription").sound)
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TEXT))

        tap(notification)
        // The pid in its data still takes the tap to that profile's statistics.
        opened(R.id.statistics) { it.getLong("id") == anna }
    }

    @Test
    fun aNewTokenIsSentWithTheSessionAndAFailedSendStaysInTheService() {
        signIn()
        service.onNewToken("token-2")

        val sent = h.server.lastRequest("act/2")
        val session = h.server.lastRequest("act/updatePackageName")
        // The token goes with the userId and uhash of the last sign-in request.
        assertEquals(listOf("token-2", session["userId"], session["uhash"]), listOf(sent["pushToken"], sent["userId"], sent["uhash"]))

        h.server.stop()
        // The test passes only if the failed send throws nothing out of onNewToken.
        service.onNewToken("token-3")
    }

    @Test
    fun theOpenProfileRefreshesThroughTheBusWhileOtherProfilesNotifyAndKeepTheirPushes() {
        val (anna, boris) = signIn("Anna", "Boris")
        deliver("type" to "1", "pid" to "$anna", "body" to "Anna is online")
        deliver("type" to "1", "pid" to "$boris", "body" to "Boris is online")
        // sortedBy on a Boolean puts false first, so Anna's notification, whose channel equals her
        // pid, comes first.
        val (toAnna, toBoris) = notifications.allNotifications.sortedBy { it.channelId != "$anna" }
        assertEquals(listOf("$anna", "$boris"), listOf(toAnna.channelId, toBoris.channelId))
        assertEquals(defaultSound, manager.getNotificationChannel("$boris").sound)

        tap(toAnna)
        opened(R.id.statistics) { it.getLong("id") == anna }
        // Before any statistics exist, the screen shows the unknown text.
        h.until { (h.find(R.id.last_online) as TextView).text == h.app.getString(R.string.tracking_profiles_unknown) }
        // Opening Anna's statistics cancels her push only.
        h.until { notifications.allNotifications == listOf(toBoris) }

        // Anna comes online while her statistics are open: the screen refreshes, nothing is posted.
        val now = System.currentTimeMillis() / 1000
        // Both numbers get one interval, in seconds, from a minute ago to an hour ahead, so both
        // profiles count as online now.
        h.statistics("{\"+15550000\": [[${now - 60}, ${now + 3600}]], \"+15550001\": [[${now - 60}, ${now + 3600}]]}")
        deliver("type" to "1", "pid" to "$anna", "body" to "Anna is online")
        h.until { (h.find(R.id.last_online) as TextView).text == h.app.getString(R.string.tracking_profiles_online) }
        assertEquals(listOf(toBoris), notifications.allNotifications)

        // Boris comes online meanwhile: he gets a notification.
        deliver("type" to "1", "pid" to "$boris", "body" to "Boris is online")
        // Boris's earlier notification stays and a new one joins it, both on his channel.
        assertEquals(listOf("$boris", "$boris"), notifications.allNotifications.map { it.channelId })
    }
}
