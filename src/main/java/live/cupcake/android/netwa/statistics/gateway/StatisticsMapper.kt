package live.cupcake.android.netwa.statistics.gateway

import java.util.Calendar
import live.cupcake.android.netwa.statistics.domain.model.Statistics
import live.cupcake.android.netwa.statistics.domain.model.StatisticsWasDeletedException
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint
import live.cupcake.android.netwa.statistics.gateway.dto.StatisticsListResponse
import live.cupcake.android.netwa.statistics.gateway.dto.TimeIntervalResponse
import live.cupcake.android.netwa.time.format.TimeFormatter

/**
 * Turns the first entry of the answer into the screen's model; a profile the server deleted throws
 * StatisticsWasDeletedException.
 */
class StatisticsMapper(private val timeFormatter: TimeFormatter) {

    fun mapStatistics(response: StatisticsListResponse): Statistics {
        val statistics = response.response[0]
        if (statistics.isDeleted == true) throw StatisticsWasDeletedException()
        // Only 1 counts as online, as in the profile list.
        val isOnline = statistics.online == 1
        val onlineStats = statistics.onlineStats.orEmpty()
        val intervals = onlineStats.mapIndexedNotNull { index, interval ->
            interval.toTimeInterval(isLast = index == onlineStats.lastIndex)
        }
        return Statistics(
            id = statistics.id ?: 0L,
            lastOnline = timeFormatter.formatLastOnline(isOnline, statistics.lastOnline ?: 0L, Calendar.getInstance()),
            name = statistics.name.orEmpty(),
            isOnline = isOnline,
            timeIntervals = TimeIntervalCollection(intervals)
        )
    }

    /**
     * Seconds become milliseconds. An interval without a begin is dropped, and so is one without an
     * end unless it is the last, which is still open and runs up to now.
     */
    private fun TimeIntervalResponse.toTimeInterval(isLast: Boolean): TimeInterval? {
        val begin = begin ?: 0L
        val end = end ?: 0L
        if (begin == 0L || (!isLast && end == 0L)) return null
        val interval = TimeInterval(TimePoint(begin * 1000), TimePoint(end * 1000))
        return if (end <= 0L) interval.withEndAtNow() else interval
    }
}
