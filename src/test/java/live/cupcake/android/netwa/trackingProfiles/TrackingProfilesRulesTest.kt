/*
 * Unit tests for three rules, run under Robolectric without any screen. The first two tests drive
 * TrackingProfilesInteractor against the in-memory Store fake. Store returns fixed stored and
 * server lists and package info, and records what gets saved and which notification channels are
 * created or deleted. The third test calls LastOnlineFormatter directly with a fixed "now". Koin's
 * global context is stopped after each test, so nothing started during one test carries into the
 * next.
 */
package live.cupcake.android.netwa.trackingProfiles

import android.content.pm.PackageInfo
import android.provider.Settings
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.di.gateway.PushNotificationGateway
import live.cupcake.android.netwa.format.LastOnlineFormatter
import live.cupcake.android.netwa.model.NetworkType
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.session.model.Session
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesInfo
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.netwa.trackingprofiles.TrackingProfilesInteractor
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.preferences.core.Preference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rules the home list rests on: how the server's profiles and the stored ones are merged,
 * which installed packages are offered for deletion, and how the last-online time reads.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingProfilesRulesTest {
    /**
     * The Robolectric application serves as the interactor's context. It also supplies the package
     * manager, content resolver and package name that the tests use.
     */
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private val chime = Ringtone("Chime", "content://chime")
    private val default = Ringtone("Default", "content://default")

    /**
     * Builds a WhatsApp profile whose third field is "+" followed by the id, for example
     * profile(3, "Clara") gives "+3". Only the name, ringtone, channel and position vary, and the
     * other fields are fixed.
     */
    private fun profile(id: Long, name: String, ringtone: Ringtone = default, position: Int = -1, channel: String = "") =
        TrackingProfile(id, NetworkType.WA, "+$id", name, "", false, "", 0, "", true, 0, ringtone, channel, position)

    /** The stored and the server's profiles; what is saved and which channels come and go. */
    private inner class Store(val local: List<TrackingProfile>, val remote: List<TrackingProfile>, val packages: PackagesInfo? = null) :
        TrackingProfilesGateway, PushNotificationGateway {
        // Stays null unless the interactor saves, so the test's `!!` fails when no save happens.
        var saved: List<TrackingProfile>? = null
        // Both lists record channel ids in call order, and createChannel hands back the same id it
        // was given.
        val created = mutableListOf<String>()
        val deleted = mutableListOf<String>()

        override suspend fun getLocalTrackingProfiles() = local
        override suspend fun getRemoteTrackingProfiles(params: Map<String, String>) = remote
        override suspend fun saveTrackingProfiles(profiles: List<TrackingProfile>) { saved = profiles }
        // Throws if a test asks for package info without supplying it; the merge test leaves it
        // null.
        override suspend fun getPackagesInfo(params: Map<String, String>) = packages!!
        override suspend fun createChannel(channelId: String, name: String?) = channelId.also { created += it }
        override suspend fun deleteChannel(channelId: String) = deleted.add(channelId)

        override fun observeTrackingProfiles(): Flow<List<TrackingProfile>> = TODO()
        override suspend fun getRingtones(): List<Ringtone> = TODO()
        override suspend fun getTrackingProfile(providerId: Long): TrackingProfile? = TODO()
        override suspend fun deleteTrackingProfile(providerId: Long, baseParams: Map<String, String>) = TODO()
        override suspend fun insertTrackingProfiles(profiles: Array<TrackingProfile>) = TODO()
        override suspend fun clearTrackingProfiles() = TODO()
        override suspend fun enablePush(providerId: Long, enable: Boolean, baseParams: Map<String, String>) = TODO()
        override suspend fun updateChannelSound(channelId: String, sound: String): String? = TODO()
        override suspend fun insertEntry(id: Int, statisticsId: Long) = TODO()
        override suspend fun getIdsFor(statisticsId: Long): List<Int> = TODO()
        override suspend fun deleteById(id: Int) = TODO()
    }

    /**
     * Every preference reads false and ignores writes, so the five flags passed below never
     * change.
     */
    private object Flag : Preference<Boolean> {
        override fun get() = false
        override fun set(value: Boolean) {}
    }

    /**
     * The same Store is passed as both the profiles gateway and the push gateway. Only
     * loadUserInfo (userId 1) and sign work; reading the session would throw.
     */
    private fun interactor(store: Store) = TrackingProfilesInteractor(
        store,
        object : SessionStore {
            override val session: Session get() = TODO()
            override fun saveSession(session: Session) = TODO()
            override suspend fun loadUserInfo() = mutableMapOf("userId" to "1")
        },
        object : Signer {
            override suspend fun sign(hashes: Map<String, String>) = "hash"
        },
        context, store, Flag, Flag, Flag, Flag, Flag,
        object : BuildInfo {
            // The package test's expectations sit on either side of versionCode 46: com.old at 45
            // is offered and com.current at 46 is not.
            override val versionName = "1.3.2"
            override val versionCode = 46
            override val isDebug = false
            // The app's own package appears in both the relevant and the deprecated lists of the
            // package test, yet it is expected never to be offered.
            override val appId = context.packageName
            override val sdkVersion = 35
            override val deviceName = ""
            override val deviceModel = ""
        }
    )

    @Test
    fun theServerDecidesWhichProfilesStayWhileTheirStoredSoundOrderAndChannelStay() {
        // Stored positions rank profile 2 first, then 1, then 9, while the server sends 1, 3, 2.
        // The expected result keeps the server's set but the stored order, with new profile 3
        // appended and positions renumbered 0..2. Name comes from the server ("New name"), while
        // sound and channel come from storage (chime, "sound-1"). Profile 3 gets channel "3" and
        // that channel is created, while profile 9, absent on the server, loses channel "9".
        val store = Store(
            local = listOf(
                profile(1, "Old name", chime, position = 1, channel = "sound-1"),
                profile(2, "Boris", position = 0, channel = "2"),
                profile(9, "Gone", position = 2, channel = "9")
            ),
            remote = listOf(profile(1, "New name"), profile(3, "Clara"), profile(2, "Boris"))
        )
        runBlocking { interactor(store).updateTrackingProfiles() }

        val saved = store.saved!!
        assertEquals(listOf(2L, 1L, 3L), saved.map { it.id })
        assertEquals(listOf(0, 1, 2), saved.map { it.position })
        assertEquals(listOf("Boris", "New name", "Clara"), saved.map { it.name })
        assertEquals(listOf(default, chime, default), saved.map { it.ringtone })
        assertEquals(listOf("2", "sound-1", "3"), saved.map { it.notificationChannelId })
        assertEquals(listOf("3"), store.created)
        assertEquals(listOf("9"), store.deleted)
    }

    @Test
    fun outdatedDeprecatedAndHarmfulPackagesAreOfferedButNeverTheAppItself() {
        // These installs stay in the package manager for the rest of this test, so the later cases
        // below still see them.
        val installed = shadowOf(context.packageManager)
        listOf("old" to 45L, "current" to 46L, "deprecated" to 99L, "harmful" to 1L, "both" to 1L, "other" to 1L).forEach { (name, version) ->
            installed.installPackage(PackageInfo().apply { packageName = "com.$name"; longVersionCode = version })
        }
        val own = context.packageName
        // The app's own package sits in both the relevant and the deprecated lists, which checks
        // that it is excluded either way.
        val store = Store(emptyList(), emptyList(), PackagesInfo(
            relevant = listOf("com.old", "com.current", own),
            deprecated = listOf("com.deprecated", "com.both", own),
            malware = listOf("com.harmful", "com.both")
        ))
        val offered = runBlocking { interactor(store).getPackagesToDelete() }

        // com.both is listed twice, once as deprecated and once as harmful. The counts then read 3
        // outdated (old, deprecated, both) and 2 harmful (harmful, both), five entries in all.
        // com.current and com.other are not offered.
        assertEquals(listOf("com.both", "com.both", "com.deprecated", "com.harmful", "com.old"), offered.packages.sorted())
        assertEquals("Found 3 outdated and 2 harmful apps. Delete them?", offered.message)

        val onlyHarmful = runBlocking {
            // com.harmful is still installed from the loop above, so it alone is counted.
            interactor(Store(emptyList(), emptyList(), PackagesInfo(emptyList(), emptyList(), listOf("com.harmful"))))
                .getPackagesToDelete()
        }
        assertEquals("Found 1 harmful apps. Delete them?", onlyHarmful.message)
        val none = runBlocking {
            // com.current at version 46 is not outdated, which gives a null message and an empty
            // list.
            interactor(Store(emptyList(), emptyList(), PackagesInfo(listOf("com.current"), emptyList(), emptyList())))
                .getPackagesToDelete()
        }
        assertNull(none.message)
        assertEquals(emptyList<String>(), none.packages)
    }

    @Test
    fun theLastOnlineTimeReadsFromSecondsToDates() {
        // Forces the 24-hour clock so that times read "10:59", not the 12-hour form.
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
        val formatter = LastOnlineFormatter(context)
        // Calendar.set leaves the current milliseconds in place, but the division by 1000 below
        // drops them.
        val now = Calendar.getInstance().apply { set(2026, Calendar.JULY, 10, 12, 0, 0) }
        // Gives the epoch second that lies the given number of seconds before now.
        fun ago(seconds: Long) = formatter.formatLastOnline(false, now.timeInMillis / 1000 - seconds, now)

        assertEquals("online", formatter.formatLastOnline(true, 0, now))
        assertEquals("last seen unknown", formatter.formatLastOnline(false, 0, now))
        // A time 30 s in the future reads as 0 seconds. 3600 s still reads in minutes, while 3660
        // s (10:59) switches to "today at". Thirteen hours back crosses midnight into yesterday,
        // and a year back adds the year.
        assertEquals("0 seconds ago", ago(-30))
        assertEquals("59 seconds ago", ago(59))
        assertEquals("60 min ago", ago(3600))
        assertEquals("today at 10:59", ago(3660))
        assertEquals("yesterday at 23:00", ago(13 * 3600))
        assertEquals("8 Jul at 12:00", ago(2 * 86400))
        assertEquals("10 Jul 2025 at 12:00", ago(365 * 86400))
    }
}
