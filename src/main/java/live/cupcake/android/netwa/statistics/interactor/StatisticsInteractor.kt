/*
 * Implements the statistics use case by combining session data, signing, a remote gateway, stored
 * push ids, the system notification manager and a one-shot boolean preference. Fetching signs the
 * session parameters plus the pid and then hands them to the gateway. Cancelling reads the stored
 * push ids, dismisses each notification and deletes its record. The other methods work locally: a
 * list of days ending today, a prompt flag that flips after its first use, and a duration string
 * summed from interval pairs.
 */
package live.cupcake.android.netwa.statistics.interactor

import android.app.NotificationManager
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.di.gateway.PushNotificationGateway
import live.cupcake.android.netwa.statistics.api.StatisticsGateway
import live.cupcake.android.netwa.statistics.api.StatisticsUseCase
import live.cupcake.android.netwa.statistics.domain.model.Statistics
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint
import live.cupcake.android.utils.preferences.core.Preference
import java.util.Calendar
import java.util.Locale

private const val DAYS_IN_FEBRUARY = 28
private const val DAYS_IN_MONTH = 30
private const val MILLIS_TO_SECOND = 1000L
private const val SECONDS_TO_HOUR = 3600L
private const val SECONDS_TO_MINUTE = 60L

internal class StatisticsInteractor(
    private val statisticsGateway: StatisticsGateway,
    private val sessionGateway: SessionStore,
    private val securityDomain: Signer,
    private val pushNotificationGateway: PushNotificationGateway,
    private val notificationManager: NotificationManager?,
    private val wasHowToSeeTotalTimePromptShown: Preference<Boolean>
) : StatisticsUseCase {

    /**
     * Steps back so that the last point is today itself. For example, on April 30 it moves back 29
     * days to April 1 and yields April 1 through April 30. Each point keeps the current time of
     * day.
     */
    override fun getLastMonthDays(): List<TimePoint> {
        val list = mutableListOf<TimePoint>()
        val calendar = Calendar.getInstance()
        val daysInMonth: Int
        // In March the range covers 28 days, in every other month 30 days
        if (calendar.get(Calendar.MONTH) == Calendar.MARCH) {
            daysInMonth = DAYS_IN_FEBRUARY
            calendar.add(Calendar.DAY_OF_MONTH, -daysInMonth + 1)
        } else {
            daysInMonth = DAYS_IN_MONTH
            calendar.add(Calendar.DAY_OF_MONTH, -daysInMonth + 1)
        }

        for (i in 0 until daysInMonth) {
            list.add(TimePoint(millis = calendar.timeInMillis))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }

    /**
     * Returns true only for the first call with a non-empty list while the preference is unset.
     * Every such call then sets the preference to true, so later calls return false. An empty list
     * returns false and leaves the preference untouched.
     */
    override suspend fun shouldShowTotalTimePrompt(intervals: List<TimeIntervalCollection>): Boolean {
        return if (intervals.isNotEmpty()) {
            val result = !wasHowToSeeTotalTimePromptShown.get()
            wasHowToSeeTotalTimePromptShown.set(true)
            result
        } else
            false
    }

    /**
     * The notification manager may be null. In that case the stored records are still deleted, but
     * notifications already shown stay visible.
     */
    override suspend fun cancelPushes(pid: Long) {
        val ids = pushNotificationGateway.getIdsFor(pid)
        for (id in ids) {
            notificationManager?.cancel(id)
            pushNotificationGateway.deleteById(id)
        }
    }

    override suspend fun getStatistics(pid: Long): Statistics {
        // The map from loadUserInfo is changed in place with apply, so it must be mutable.
        val params = sessionGateway.loadUserInfo().apply {
            put("pid", pid.toString())
        }
        // The pid is added before signing so the hash covers it. The hash entry is added only
        // afterwards, so it is not part of its own input.
        params["hash"] = securityDomain.sign(params)
        return statisticsGateway.fetchStatistics(params)
    }

    override suspend fun formatTotalTime(intervals: List<TimeIntervalCollection>): String {
        // Sums end minus start over every interval in every collection, in milliseconds, then
        // converts to whole seconds and drops any remainder.
        val totalListenRawSeconds =
            intervals.flatMap {
                it.intervals.map { interval ->
                    interval.end.millis - interval.start.millis
                }
            }
                .sum()
                .div(MILLIS_TO_SECOND)
        // Hours are not wrapped, so totals of 100 hours or more print more than two digits.
        // Minutes and seconds stay within 0..59.
        val totalListenHours = totalListenRawSeconds / SECONDS_TO_HOUR
        val totalListenMinutes = totalListenRawSeconds / SECONDS_TO_MINUTE % SECONDS_TO_MINUTE
        val totalListenSeconds = totalListenRawSeconds % SECONDS_TO_MINUTE

        val locale = Locale.getDefault()
        // Parts equal to zero are left out. For example, 3725 s splits into 1h 2m 5s and prints
        // 01h 02m 05s, 3605 s prints 01h 05s, 120 s prints 02m, and zero prints 00s.
        return if (totalListenHours == 0L && totalListenMinutes != 0L && totalListenSeconds != 0L)
            String.format(locale, "%02dm %02ds", totalListenMinutes, totalListenSeconds)
        else if (totalListenHours != 0L && totalListenMinutes == 0L && totalListenSeconds != 0L)
            String.format(locale, "%02dh %02ds", totalListenHours, totalListenSeconds)
        else if (totalListenHours != 0L && totalListenMinutes == 0L && totalListenSeconds == 0L)
            String.format(locale, "%02dh", totalListenHours)
        else if (totalListenHours != 0L && totalListenMinutes != 0L && totalListenSeconds == 0L)
            String.format(locale, "%02dh %02dm", totalListenHours, totalListenMinutes)
        else if (totalListenHours == 0L && totalListenMinutes == 0L)
            String.format(locale, "%02ds", totalListenSeconds)
        else if (totalListenSeconds == 0L)
            String.format(locale, "%02dm", totalListenMinutes)
        else
            String.format(
                locale,
                "%02dh %02dm %02ds",
                totalListenHours,
                totalListenMinutes,
                totalListenSeconds
            )
    }

}
