/*
 * Converts statistic items to intervals lazily: startParsing wraps the conversion in a Single,
 * which asks one ServerDateConverter per run for an interval per item and drops the items that
 * yield null.
 */
package com.welrario.log.ui.statistics

import com.welrario.log.common.ServerDateConverter
import com.welrario.log.httprequests.mappedobjects.statistics.StatisticItem
import com.welrario.log.model.interval.Interval
import io.reactivex.Single

class DateParser {

    fun startParsing(statisticItems: List<StatisticItem>): Single<List<Interval>> {
        // Conversion runs only when the Single is subscribed, and an exception from it arrives as
        // an error signal.
        return Single.fromCallable { convertStatsToIntervals(statisticItems) }
    }


    private fun convertStatsToIntervals(statisticItems: List<StatisticItem>): List<Interval> {
        val serverDateConverter = ServerDateConverter()
        return statisticItems
                .mapIndexed { index, statisticItem ->
                    val isLastItem = index == statisticItems.lastIndex
                    // Only the final item is flagged, so three items give false, false, true, and
                    // an empty list yields an empty result.
                    serverDateConverter.getIntervalFromStatisticItem(statisticItem, isLastItem)
                }
                .filterNotNull()
    }

}
