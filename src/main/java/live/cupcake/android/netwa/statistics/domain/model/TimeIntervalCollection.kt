/*
 * Wraps a list of intervals with an open flag and sums them up as one label.
 */
package live.cupcake.android.netwa.statistics.domain.model

import android.content.Context
import com.welrario.log.R

class TimeIntervalCollection(collection: List<TimeInterval>) {

    /**
     * Copied with toList, so later changes to the passed list do not show up here.
     */
    val intervals = collection.toList()

    /**
     * An empty list gives an empty string; otherwise the start comes from the last interval and
     * the end from the first, joined by " - " for one interval or " ... " for several, for example
     * "08:15 ... 10:40".
     */
    fun toLabel(context: Context): String {
        if (this.intervals.isEmpty()) {
            return ""
        }
        val separator = if (this.intervals.size != 1) " ... " else " - "
        val startHumanReadableValue = this.intervals[this.intervals.size - 1].start.toString()
        val endHumanReadableValue = if (this.intervals[0].isOnline) context.getString(R.string.statistics_online) else this.intervals[0].end.toString()
        return "$startHumanReadableValue$separator$endHumanReadableValue"
    }

    var isOpen = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeIntervalCollection

        if (intervals != other.intervals) return false
        return isOpen == other.isOpen
    }

    override fun hashCode(): Int {
        // Mixes the same two fields that equals compares, so equal collections hash alike.
        return intervals.hashCode() * 31 + isOpen.hashCode()
    }
}
