/*
 * Runs the app as a scripted session rather than testing it. It connects the harness, optionally
 * loads a statistics file, and applies the leading device: steps before launch. It then runs each
 * remaining step in order, waiting for the screen to go quiet and printing it after every step. A
 * device: step that comes after any other step falls to the else branch and throws. The final
 * screen is written as a PNG.
 */
package live.cupcake.android.netwa

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.welrario.log.R
import java.io.File
import java.nio.file.Paths
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: starts the app from its manifest under Robolectric (the
 * Android host here) with the backend stand-in on loopback, takes the given steps, and after each
 * one prints what the screen shows; at the end it writes a PNG of the screen.
 *
 *   mvn -q test -Dtest=AppStart -Dsteps="grant;tap:Allow;type:text=+15550001" -Dstatistics=stats.json
 *
 * Steps, separated by ';': `grant` (the storage permission), `tap:<view id name or text>`,
 * `type:<view id name>=<text>`, `back`, `wait:<ms>`, `device:<id>` (ANDROID_ID, another id signs in as
 * another user; before the first step only, default phone-1).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val harness = AppHarness().connect()
        System.getProperty("statistics")?.takeIf { it.isNotBlank() }?.let { harness.server.loadStatistics(Paths.get(it)) }
        // With no steps property, only the start screen is printed and drawn.
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        harness.device("phone-1")
        // phone-1 is set first, then each leading device: step is applied in turn before launch.
        steps.takeWhile { it.startsWith("device:") }.forEach { harness.device(it.removePrefix("device:")) }
        harness.launch()
        quiet(harness)
        show(harness, "start")
        for (step in steps.dropWhile { it.startsWith("device:") }) {
            // substringAfter returns the whole step when it has no ':', so a "wait" with no number
            // fails in toLong.
            val arg = step.substringAfter(':')
            when (step.substringBefore(':')) {
                "grant" -> harness.grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                "tap" -> idOf(harness, arg)?.let { harness.tap(it) } ?: harness.tapText(arg)
                "type" -> harness.type(idOf(harness, arg.substringBefore('='))!!, arg.substringAfter('='))
                "back" -> harness.back()
                "wait" -> harness.settle(arg.toLong())
                else -> throw IllegalArgumentException("Unknown step: $step")
            }
            quiet(harness)
            show(harness, step)
        }
        png(harness, File(System.getProperty("png", "target/screen.png")))
        harness.shutdown()
    }

    /**
     * Settles until no loading shows and the screen's texts stay the same for two seconds of real
     * time, past the app's prompt delay and its background calls (at most 20 s).
     */
    private fun quiet(harness: AppHarness) {
        // `since` resets whenever the texts change or the loading view shows. After 20 s without
        // two stable seconds, the method simply returns, without an error.
        var last = harness.texts()
        var since = System.currentTimeMillis()
        val end = since + 20_000
        while (System.currentTimeMillis() < end) {
            harness.settle(100)
            val now = harness.texts()
            if (now != last || harness.activity.findViewById<View>(R.id.loading).isShown) since = System.currentTimeMillis()
            else if (System.currentTimeMillis() - since >= 2000) return
            last = now
        }
    }

    /**
     * getIdentifier gives 0 for an unknown name, which becomes null here.
     */
    private fun idOf(harness: AppHarness, name: String): Int? =
        harness.app.resources.getIdentifier(name, "id", harness.app.packageName).takeIf { it != 0 }

    private fun show(harness: AppHarness, step: String) {
        println("== $step: screen ${harness.destination?.let { harness.name(it) }}")
        harness.texts().forEach { println("  $it") }
    }

    private fun png(harness: AppHarness, file: File) {
        val root = harness.roots().last()
        // createBitmap rejects a zero width or height, so each side is raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen written to $file")
    }
}
