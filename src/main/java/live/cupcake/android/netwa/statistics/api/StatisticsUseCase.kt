/*
 * Lists the statistics operations a screen can call: building a recent range of days, deciding on
 * the total-time prompt, cancelling pushes for a pid, fetching statistics and formatting total
 * listen time.
 */
package live.cupcake.android.netwa.statistics.api

import live.cupcake.android.netwa.statistics.domain.model.Statistics
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint

interface StatisticsUseCase {

    fun getLastMonthDays(): List<TimePoint>

    suspend fun shouldShowTotalTimePrompt(intervals: List<TimeIntervalCollection>): Boolean

    suspend fun cancelPushes(pid: Long)

    suspend fun getStatistics(pid: Long): Statistics

    suspend fun formatTotalTime(intervals: List<TimeIntervalCollection>): String

}
