/*
 * Models one span between two TimePoints and turns it into short text labels, replacing the end
 * with a localized online string when the mutable isOnline flag is set.
 */
package live.cupcake.android.netwa.statistics.domain.model

import android.content.Context
import com.welrario.log.R
import java.util.Calendar

data class TimeInterval(val start: TimePoint, val end: TimePoint) {

    /**
     * True when the span is longer than 1,200,000 ms, which is twenty minutes.
     */
    val isLong = end.millis - start.millis > 1 * 20 * 60 * 1000

    /**
     * Declared in the body, so the data-class equals, hashCode and copy ignore it.
     */
    var isOnline = false

    /**
     * True when the next interval starts strictly before this end plus 30 minutes: an end of 10:00
     * with a next start of 10:29 gives true, while 10:30 gives false.
     */
    fun isContinuedBy(nextInterval: TimeInterval): Boolean {
        val continuationLimit = Calendar.getInstance().apply { timeInMillis = end.millis }
        continuationLimit.add(Calendar.MINUTE, 30)
        return continuationLimit.timeInMillis > nextInterval.start.millis
    }

    fun toLabel(context: Context): String {
        var endHumanReadableValue = end.toString()
        if (isOnline) {
            endHumanReadableValue = context.getString(R.string.statistics_online)
        }
        return "${start.toString()} - $endHumanReadableValue"
    }

    fun toLabelWithSeconds(context: Context): String {
        var endHumanReadableValue = end.toStringWithSeconds()
        if (isOnline) {
            endHumanReadableValue = context.getString(R.string.statistics_online)
        }
        return "${start.toStringWithSeconds()} - $endHumanReadableValue"
    }

    /**
     * Builds a new interval, so isOnline on the result is back to false.
     */
    fun withEndAtNow(): TimeInterval {
        val now = Calendar.getInstance()
        return TimeInterval(start, TimePoint(now.timeInMillis))
    }
}
