/*
 * Holds one entry's display data: name, online state, last-online text and time intervals.
 */
package live.cupcake.android.netwa.statistics.domain.model

data class Statistics(
    val id: Long,
    val lastOnline: String,
    val name: String,
    val isOnline: Boolean,
    val timeIntervals: TimeIntervalCollection
)
