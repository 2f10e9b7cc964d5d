/*
 * Boots the app in Robolectric and drives it from tests, one AppHarness per test. connect points
 * the app's Koin properties at the BackendServer's loopback address, and device and grant prepare
 * the device; launch then builds ContainerActivity and settles the main looper. tap, type, back,
 * rotate and refresh each act and then settle, while texts, find and until read what is on screen,
 * with dialogs searched after the window. call and track send requests beside the app in the
 * session of the last sign-in. shutdown must run after every test so activities, Koin and the
 * server don't carry into the next test.
 */
package live.cupcake.android.netwa

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welrario.log.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import standin.backend.BackendServer

/**
 * Starts the app as Android does - the manifest's App (Koin with every module of the registry),
 * then the launcher ContainerActivity hosting the navigation graph - against the backend stand-in
 * on loopback, and drives it the way a person would: taps, typed text, the texts on screen.
 */
class AppHarness(val server: BackendServer = BackendServer()) {
    /**
     * Robolectric's application for this test; device, grant, name and the tests' resource and
     * service lookups all go through it.
     */
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every activity launched, in order; activity, rotate and navController use the last one, and
     * shutdown destroys them all.
     */
    private val launched = mutableListOf<ActivityController<ContainerActivity>>()
    /** The screen launched last. */
    val activity: ContainerActivity get() = launched.last().get()

    /** Points the app's backend and connectivity-probe settings at the stand-in, on a device with storage. */
    fun connect(): AppHarness = apply {
        // Storage counts as mounted, so the app can keep its settings file on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // start returns the server's base URL, and its port is reused below for the connectivity
        // probe, so both reach the same loopback server.
        val url = server.start()
        // Koin must already be running, since GlobalContext.get() is used here; connect goes
        // before launch so the first screen already sees these properties.
        val koin = GlobalContext.get().koin
        koin.setProperty("backend_base_url", url)
        koin.setProperty("internet_checker_host", "127.0.0.1")
        koin.setProperty("internet_checker_port", URI(url).port)
    }

    /** The device's identity (ANDROID_ID): another id signs in as another user. */
    fun device(id: String): AppHarness = apply {
        // Writes ANDROID_ID into the shadowed secure settings, and the sign-in request sends it as
        // identifierForVendor.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    fun grant(vararg permissions: String): AppHarness = apply { shadowOf(app).grantPermissions(*permissions) }

    fun launch(intent: Intent? = null): ContainerActivity {
        // setup drives the new activity from create through resume and visible; each launch adds
        // another controller rather than replacing the last.
        launched += Robolectric.buildActivity(ContainerActivity::class.java, intent).setup()
        settle()
        return activity
    }

    /** Runs the main looper, delayed tasks included, while background calls end. */
    fun settle(millis: Long = 1000) {
        // Runs in steps of 50 ms looper time: the default 1000 gives 20 steps and about 200 ms of
        // real sleep, while anything under 50 gives none. The real sleep lets background threads
        // finish and post back to the main looper.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Settles until [condition] holds, failing after [timeoutMillis] of real time. */
    fun until(timeoutMillis: Long = 10_000, condition: () -> Boolean): AppHarness = apply {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            // The message lists the visible texts, so a failure shows the screen it got stuck on.
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out; on screen: ${texts()}")
            settle(100)
        }
    }

    val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    val destination: Int? get() = navController.currentDestination?.id

    /** The activity's window and every dialog that shows, topmost last. */
    fun roots(): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    /**
     * Keeps only views that are shown, the window's first and each dialog's after, so later
     * entries lie on top.
     */
    fun views(): List<View> = roots().flatMap { walk(it) }.filter { it.isShown }

    private fun walk(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /**
     * lastOrNull picks the topmost match, so a dialog's view wins over one with the same id under
     * it.
     */
    fun find(id: Int): View = views().lastOrNull { it.id == id } ?: throw AssertionError("No view ${name(id)}; on screen: ${texts()}")

    /**
     * Matches the whole text ignoring case, again preferring the topmost view.
     */
    fun findText(text: String): TextView = views().filterIsInstance<TextView>().lastOrNull { it.text.toString().equals(text, true) }
        ?: throw AssertionError("No \"$text\"; on screen: ${texts()}")

    fun tap(id: Int): AppHarness = apply { find(id).performClick(); settle() }

    fun tapText(text: String): AppHarness = apply { findText(text).performClick(); settle() }

    fun type(id: Int, text: String): AppHarness = apply { (find(id) as EditText).setText(text); settle(200) }

    fun back(): AppHarness = apply { activity.onBackPressedDispatcher.onBackPressed(); settle() }

    /** Recreates the screen, as turning the device does. */
    fun rotate(): AppHarness = apply { launched.last().recreate(); settle() }

    /**
     * What a pull ends in: the layout [id] calls the refresh listener that the binding set on it
     * (the spinner's animation that leads there is the host's to draw).
     */
    fun refresh(id: Int): AppHarness = apply {
        // Reads SwipeRefreshLayout's private listener field by reflection; the layout must already
        // have a listener, or the cast throws.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(find(id)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /** A call to the backend stand-in in the signed-in user's session, made beside the app (as another of its devices would). */
    fun call(path: String, fields: Map<String, String> = emptyMap()): String {
        // Takes the fields the app sent in its last updatePackageName request, minus packageName
        // and hash, as the session; a key given in fields overrides the session's value for that
        // key.
        val session = server.lastRequest("act/updatePackageName").filterKeys { it != "packageName" && it != "hash" }
        val connection = URL(GlobalContext.get().koin.getProperty<String>("backend_base_url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write((session + fields).entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, "UTF-8") }.toByteArray())
        }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** Tracks [profileId] through [path] (act/addWA, act/addTG...) under [name], beside the app; returns its pid. */
    fun track(path: String, profileId: String, name: String): String {
        // Pulls the first "pid":<digits> out of the reply, so a reply holding "pid":42 gives "42";
        // a reply with no pid throws at !!.
        val pid = Regex("\"pid\":(\\d+)").find(call(path, mapOf("acceptedAgreement" to "1", "profileId" to profileId)))!!.groupValues[1]
        call("act/addNickname", mapOf("pid" to pid, "nickname" to name))
        return pid
    }

    /** Gives the backend stand-in its statistics, in the data file's JSON, as the start command's file does. */
    fun statistics(json: String) {
        // Writes to a temp file removed when the JVM exits, because loadStatistics takes a path.
        val file = File.createTempFile("statistics", ".json").apply { deleteOnExit() }
        file.writeText(json)
        server.loadStatistics(file.toPath())
    }

    /**
     * Gives the resource entry name for error messages, or the number itself when the id has no
     * entry.
     */
    fun name(id: Int): String = runCatching { app.resources.getResourceEntryName(id) }.getOrDefault(id.toString())

    fun shutdown() {
        // Ends the screens and their work, so none of it shows up in the next test
        launched.forEach { it.pause().stop().destroy() }
        // stopKoin lets the next test's application start Koin again, which would otherwise fail
        // because Koin is already started.
        stopKoin()
        server.stop()
    }
}
