/*
 * Wraps an epoch-millisecond instant and reads hour, minute and second once from a default-zone
 * Calendar, then uses them to build clock strings, day captions and comparisons to the second.
 */
package live.cupcake.android.netwa.statistics.domain.model

import android.content.Context
import com.welrario.log.R
import java.text.SimpleDateFormat
import java.util.Calendar

data class TimePoint(val millis: Long) {

    /**
     * Not a constructor property, so equality depends on millis alone.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Must run before the hour, minute and second initializers below, which read the calendar in
     * declaration order.
     */
    init {
        calendar.timeInMillis = millis
    }

    val hour = calendar.get(Calendar.HOUR_OF_DAY)

    val minute = calendar.get(Calendar.MINUTE)

    val second = calendar.get(Calendar.SECOND)

    private fun isToday(): Boolean {
        val today = Calendar.getInstance()
        return calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    private fun isYesterday(): Boolean {
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DAY_OF_MONTH, -1)
        return calendar.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Returns -1, 0 or 1 on whole seconds, so 1500 ms and 1999 ms compare as equal.
     */
    fun compareWith(other: TimePoint): Int {
        val thisTruncatedToSeconds = millis / 1000
        val otherTruncatedToSeconds = other.millis / 1000
        return if (thisTruncatedToSeconds < otherTruncatedToSeconds) -1 else if (thisTruncatedToSeconds == otherTruncatedToSeconds) 0 else 1
    }

    /**
     * Uses the today or yesterday string resource when the day matches, and the given formatter
     * otherwise.
     */
    fun formatDay(context: Context, dateFormatter: SimpleDateFormat): String {
        return when {
            isToday() -> context.getString(R.string.statistics_today)
            isYesterday() -> context.getString(R.string.statistics_yesterday)
            else -> dateFormatter.format(calendar.time)
        }
    }

    /**
     * Appends zero-padded seconds to the toString result, so 9:05:07 becomes "09:05:07".
     */
    fun toStringWithSeconds(): String {
        val secondHeading = if (second < 10) "0" else ""
        return "$this:$secondHeading$second"
    }

    override fun toString(): String {
        val hourHeading = if (hour < 10) "0" else ""
        val minuteHeading = if (minute < 10) "0" else ""

        return "$hourHeading$hour:$minuteHeading$minute"
    }
}
