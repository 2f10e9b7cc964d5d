/*
 * Tests the statistics rules without the screen. GroupedResultCache splits intervals into half-day
 * slots and runs, StatisticsUseCase formats total time, and ClockPieView maps taps to slices.
 * Times come from at(), as local wall-clock points counted back from today. Koin is stopped after
 * each test because the use case comes from the global container.
 */
package live.cupcake.android.netwa.statistics

import android.view.MotionEvent
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.statistics.api.StatisticsUseCase
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.FilterConfiguration
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.GroupedResultCache
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockListener
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockPieView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules under the statistics screen: half-day slots (TimeSlotGrouper), runs of intervals
 * (SegmentBuilder), the total time, and which pie slice a tap lands on (PieTouchHandler).
 */
@RunWith(RobolectricTestRunner::class)
class TimelineRulesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun at(daysAgo: Int, hour: Int, minute: Int) = TimePoint(Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    private fun interval(daysAgo: Int, from: String, to: String) = TimeInterval(
        at(daysAgo, from.substringBefore(':').toInt(), from.substringAfter(':').toInt()),
        at(daysAgo, to.substringBefore(':').toInt(), to.substringAfter(':').toInt())
    )

    /**
     * Picks a day by a time inside it, 06:00, and a half by isDay: false gives the morning slot
     * and true gives the afternoon and evening slot. Each group comes back as its start-end
     * strings.
     */
    private fun groups(cache: GroupedResultCache, daysAgo: Int, day: Boolean) =
        cache.getIntervals(FilterConfiguration(at(daysAgo, 6, 0).millis).apply { isDay = day })
            .map { group -> group.intervals.map { "${it.start}-${it.end}" } }

    @Test
    fun intervalsFallIntoHalfDaySlotsAndOneCrossingNoonIsSplit() {
        val cache = GroupedResultCache()
        cache.setTimeIntervals(TimeIntervalCollection(listOf(
            interval(1, "20:00", "20:30"),
            interval(1, "09:00", "09:40"),
            interval(1, "11:50", "12:20"),
            interval(2, "23:00", "23:10")
        )), true)

        // 11:50-12:20 is cut at noon into 11:50-11:59 in the morning slot and 12:00-12:20 in the
        // afternoon slot.
        assertEquals(listOf(listOf("09:00-09:40"), listOf("11:50-11:59")), groups(cache, 1, day = false))
        assertEquals(listOf(listOf("12:00-12:20"), listOf("20:00-20:30")), groups(cache, 1, day = true))
        assertEquals(listOf(listOf("23:00-23:10")), groups(cache, 2, day = true))
        assertEquals(emptyList<List<String>>(), groups(cache, 2, day = false))
        // While the profile is online, its newest interval is the open one.
        assertTrue(cache.getIntervals(FilterConfiguration(at(1, 18, 0).millis).apply { isDay = true })[1].intervals[0].isOnline)

        // New data that no longer covers a slot leaves that slot empty.
        cache.setTimeIntervals(TimeIntervalCollection(listOf(interval(3, "10:00", "10:20"))), false)
        // Replacing the data drops yesterday's groups instead of merging the old data with the
        // new.
        assertEquals(emptyList<List<String>>(), groups(cache, 1, day = false))
    }

    @Test
    fun gapsUnderHalfAnHourJoinARunAndLongerOnesStartANewOne() {
        val cache = GroupedResultCache()
        cache.setTimeIntervals(TimeIntervalCollection(listOf(
            interval(1, "08:00", "08:10"),
            interval(1, "08:30", "08:40"),
            interval(1, "09:10", "09:20"),
            interval(1, "09:45", "09:50")
        )), false)

        // A 20-minute gap (08:10-08:30) joins, a 30-minute gap (08:40-09:10) splits and a
        // 25-minute gap (09:20-09:45) joins, so an exact half hour already starts a new run.
        assertEquals(
            listOf(listOf("08:00-08:10", "08:30-08:40"), listOf("09:10-09:20", "09:45-09:50")),
            groups(cache, 1, day = false)
        )
    }

    @Test
    fun totalTimeAddsEveryIntervalAndLeavesOutTheEmptyParts() {
        val useCase = GlobalContext.get().koin.get<StatisticsUseCase>()
        fun total(vararg seconds: Long) = runBlocking {
            // Each argument becomes one collection holding a single interval of that many seconds
            // from time zero, so the total is the sum of the arguments.
            useCase.formatTotalTime(seconds.map { TimeIntervalCollection(listOf(TimeInterval(TimePoint(0), TimePoint(it * 1000)))) })
        }
        // 3600 + 1425 = 5025 s, which is 1h 23m 45s. Parts that are zero are left out, as 3605 s
        // shows only hours and seconds, and each part has two digits.
        assertEquals("01h 23m 45s", total(3600, 1425))
        assertEquals("01h 05s", total(3605))
        assertEquals("02h", total(3600, 3600))
        assertEquals("01h 10m", total(4200))
        assertEquals("10m", total(300, 300))
        assertEquals("04m 05s", total(245))
        assertEquals("45s", total(45))
    }

    @Test
    fun aTapSelectsTheSliceUnderItsClockAngleInEveryQuarter() {
        val pie = ClockPieView(RuntimeEnvironment.getApplication(), null)
        // The expected position of each tap is its index here: 01:00 spans 30-60 degrees, 04:00
        // spans 120-150, 19:00 spans 210-240, 22:00 spans 300-330, 21:00-21:05 sits at 270, and
        // 11:30-12:30 spans 345-15.
        pie.setIntervals(listOf("01:00" to "02:00", "04:00" to "05:00", "19:00" to "20:00", "22:00" to "23:00", "21:00" to "21:05", "11:30" to "12:30")
            .map { (from, to) -> TimeIntervalCollection(listOf(interval(1, from, to))) })
        val selected = mutableListOf<Int>()
        pie.setOnIntervalSelectedListener(object : ClockListener {
            override fun onSelected(position: Int) {
                selected += position
            }
        })
        fun tap(degrees: Double, radius: Double) {
            val x = pie.pieCenterPointX + radius * sin(Math.toRadians(degrees))
            val y = pie.pieCenterPointY - radius * cos(Math.toRadians(degrees))
            pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
            pie.performClick()
        }
        val inside = pie.pieRadius / 2.0
        tap(45.0, inside)
        tap(135.0, inside)
        tap(225.0, inside)
        tap(315.0, inside)
        // A five-minute slice (21:00, at 270 degrees) takes taps a few degrees beside it too.
        tap(265.0, inside)
        // A slice across twelve o'clock takes taps on its part before twelve.
        tap(350.0, inside)
        // Past the rim, and where no slice is, nothing is selected.
        tap(45.0, pie.pieRadius * 1.6)
        tap(170.0, inside)
        // Only hits call the listener, so the two misses add nothing and the six hits arrive in
        // slice order.
        assertEquals(listOf(0, 1, 2, 3, 4, 5), selected)
    }
}
