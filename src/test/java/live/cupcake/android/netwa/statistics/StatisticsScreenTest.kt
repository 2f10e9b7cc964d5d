/*
 * Exercises the statistics screen through AppHarness on a fixed set of online intervals that is
 * served as statistics JSON before sign-in. openStatistics is every test's first step. The helpers
 * then drive real touch input: pickDay turns the date wheel, tapClockAt hits a clock slice by its
 * hour, and a drag triggers pull-to-refresh. Assertions read on-screen texts, so the expected
 * strings follow the app's formatting of times and totals.
 */
package live.cupcake.android.netwa.statistics

import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.navigation.NavDeepLinkBuilder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welrario.log.R
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.licenseAgreement.ui.signInToAgreement
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockPieView
import live.cupcake.android.utils.NullableInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The statistics screen from the app's start: a new user signs in, accepts the agreement and opens
 * a tracked profile from the home list. The profile was online the day before yesterday in the
 * evening and yesterday in both halves of the day.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsScreenTest {
    private val h = AppHarness()
    private val profileId = "+15550001"

    @After
    fun tearDown() = h.shutdown()

    /**
     * Turns a local wall-clock time on a day counted back from today into Unix seconds, for
     * example daysAgo 1 and "09:40" gives yesterday at 09:40:00. Leftover milliseconds from now
     * vanish in the division.
     */
    private fun seconds(daysAgo: Int, time: String) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, time.substringBefore(':').toInt())
        set(Calendar.MINUTE, time.substringAfter(':').toInt())
        set(Calendar.SECOND, 0)
    }.timeInMillis / 1000

    private fun loadIntervals(vararg intervals: Triple<Int, String, String>) {
        // Builds a body of the form {profileId: [[start, end], ...]} with one pair per interval.
        h.statistics("{\"$profileId\": [" + intervals.joinToString { (daysAgo, from, to) ->
            "[${seconds(daysAgo, from)}, ${seconds(daysAgo, to)}]"
        } + "]}")
    }

    /**
     * Yesterday's two morning intervals are 10 minutes apart. The evening ones at 20:00 and 22:45
     * are more than two hours apart. The single interval two days ago is reached by turning the
     * wheel one more day.
     */
    private val intervals = arrayOf(
        Triple(2, "21:00", "21:20"),
        Triple(1, "09:00", "09:40"),
        Triple(1, "09:50", "10:20"),
        Triple(1, "20:00", "20:30"),
        Triple(1, "22:45", "22:50")
    )

    /** Signs in, tracks the profile as "Anna" and taps its row on the home list. */
    private fun openStatistics(): AppHarness {
        loadIntervals(*intervals)
        h.signInToAgreement("Terms of use")
        h.track("act/addWA", profileId, "Anna")
        h.tap(R.id.accept)
        h.until { h.texts().contains("Anna") }
        // Home's own first-run prompt goes first.
        h.until { h.destination == R.id.prompt }
        h.tap(R.id.ok)
        h.until { h.destination == R.id.tracking_profiles }
        h.tap(R.id.action_layout)
        // Waiting for a text starting with "yesterday" makes sure the loaded data is rendered, not
        // only that the screen was reached.
        return h.until { h.destination == R.id.statistics && h.texts().any { it.startsWith("yesterday") } }
    }

    /** Drags the date wheel by whole days, slowly, as a finger does: down shows earlier days. */
    private fun dragWheel(days: Int) {
        val wheel = h.find(R.id.date_picker)
        // One day counts as 36 dp of wheel travel, converted to pixels by the density; for
        // example, 2 days at density 1.5 is 2 * 36 * 1.5 = 108 px.
        val distance = days * 36 * Resources.getSystem().displayMetrics.density
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // The move happens in halves a second apart, so the velocity stays low and the wheel stops
        // at the dragged distance.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x, y + distance / 2, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, x, y + distance, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, x, y + distance, 0))
        h.settle()
    }

    private fun pickDay(daysAgo: Int) {
        h.tap(R.id.date)
        dragWheel(daysAgo)
        h.tap(R.id.date_confirm)
    }

    private fun tapClockAt(hour: Double) {
        val clock = h.find(R.id.clock) as ClockPieView
        // Clock hours become angles clockwise from twelve at 30 degrees an hour, so 9.5 gives 285
        // degrees. The touch point is half a radius out, and y is subtracted because screen y
        // grows downward.
        val angle = Math.toRadians(hour % 12 * 30)
        val x = clock.pieCenterPointX + clock.pieRadius / 2 * sin(angle)
        val y = clock.pieCenterPointY - clock.pieRadius / 2 * cos(angle)
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
        clock.performClick()
        h.settle()
    }

    private fun shown(text: String) = h.texts().contains(text)

    @Test
    fun aProfilesDaysShowTheirGroupsAndTotalsPerHalfDay() {
        openStatistics()
        assertTrue(h.texts().containsAll(listOf("Anna", "Today")))

        pickDay(1)
        assertTrue(shown("Yesterday"))
        h.tap(R.id.night)
        // The two morning intervals 10 minutes apart are one group: 40 + 30 minutes.
        assertTrue(h.texts().toString(), shown("09:00 ... 10:20") && shown("Total: 1h 10m"))
        h.tap(R.id.day)
        // The day tab holds the evening: 30m plus 5m makes 35m, in two rows because the gap
        // between them is over two hours.
        assertTrue(shown("22:45 - 22:50") && shown("20:00 - 20:30") && shown("Total: 35m"))
        assertFalse(shown("09:00 ... 10:20"))

        // The wheel moves relative to the day already picked, so this lands on the day before
        // yesterday, with the day tab still chosen.
        pickDay(1)
        assertTrue(shown("21:00 - 21:20") && shown("Total: 20m"))
    }

    @Test
    fun theControlsPickSelectExpandAndRefresh() {
        openStatistics()
        pickDay(1)
        h.tap(R.id.night)

        // A slice of the clock selects its group, which opens on its two intervals.
        tapClockAt(9.5)
        assertTrue(h.texts().toString(), shown("09:50 - 10:20") && shown("09:00 - 09:40"))
        // Tapping the open group closes it, tapping it again opens it (taps half a second apart).
        Thread.sleep(500)
        h.tap(R.id.group_container)
        assertFalse(shown("09:00 - 09:40"))
        Thread.sleep(500)
        h.tap(R.id.group_container)
        assertTrue(shown("09:00 - 09:40"))

        // Pressing an interval long shows it to the second.
        val row = h.findText("09:00 - 09:40").parent as View
        row.performLongClick()
        h.settle()
        assertTrue(shown("09:00:00 - 09:40:00"))

        // Pulled down from the top of the list, the screen loads again and goes back to today.
        loadIntervals(*intervals, Triple(1, "23:00", "23:30"))
        (h.find(R.id.time_intervals) as ListView).scrollListBy(-1000)
        h.settle()
        val refresh = h.find(R.id.refresh) as SwipeRefreshLayout
        fun drag(action: Int, y: Float, time: Long) =
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, time, action, refresh.width / 2f, y, 0))
        drag(MotionEvent.ACTION_DOWN, 10f, 0)
        // Moves at growing distance pull well past the trigger, so releasing starts a refresh.
        listOf(40f, 150f, 300f, 450f).forEachIndexed { i, y -> drag(MotionEvent.ACTION_MOVE, y, 100L * (i + 1)) }
        drag(MotionEvent.ACTION_UP, 450f, 600)
        assertTrue(refresh.isRefreshing)
        h.refresh(R.id.refresh)
        h.until { shown("Today") && h.texts().any { it.startsWith("yesterday") && it.contains("11:30") } }
    }

    @Test
    fun theHintTourRunsItsFiveStepsAndTheTotalTimePromptShowsOnce() {
        openStatistics()
        h.tap(R.id.filter)
        val hints = listOf(R.string.statistics_hint_1, R.string.statistics_hint_2, R.string.statistics_hint_3,
            R.string.statistics_hint_4, R.string.statistics_hint_5).map { h.app.getString(it) }
        for (hint in hints) {
            // Exactly one hint shows at each step, in list order, and tapping the background moves
            // on to the next.
            assertEquals(listOf(hint), h.texts().filter { it in hints })
            h.tap(R.id.hint_background)
        }
        assertTrue(h.texts().none { it in hints })

        val prompt = h.app.getString(R.string.statistics_how_to_see_full_time_prompt_title)
        assertFalse(shown(prompt))
        pickDay(1)
        // The total-time prompt first appears once a day is picked, and switching to the day tab
        // afterwards must not bring it back.
        h.until { shown(prompt) }
        h.tap(R.id.ok)
        h.tap(R.id.day)
        h.settle(2000)
        assertFalse(shown(prompt))
    }

    @Test
    fun backGoesUpToHome() {
        openStatistics()
        h.tap(R.id.back)
        h.until { h.destination == R.id.tracking_profiles }
    }

    @Test
    fun backAfterAPushShowsTheReturnPrompt() {
        openStatistics()
        // The notification's deep link, as the push service builds it: auth, then this profile.
        val arguments = Bundle().apply {
            putLong("id", 1)
            putParcelable("destination", NullableInt(R.id.statistics))
            putBoolean("isFromPush", true)
        }
        // editIntentAt(0) takes the stack's root intent, the auth destination, whose arguments
        // lead on to statistics.
        h.launch(NavDeepLinkBuilder(h.app).setGraph(R.navigation.main).setDestination(R.id.auth)
            .setArguments(arguments).createTaskStackBuilder().editIntentAt(0))
        h.until { h.destination == R.id.statistics && h.texts().any { it.startsWith("yesterday") } }
        h.tap(R.id.back)
        // Unlike backGoesUpToHome, arriving from a push makes back ask before returning to the
        // list.
        h.until { h.destination == R.id.prompt && shown("Go back to your profile list?") }
    }
}
