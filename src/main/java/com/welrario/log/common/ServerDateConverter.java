/*
 * Turns a statistics item's begin and end, given in seconds, into an Interval of millisecond
 * points, or returns null when a needed time is missing.
 */
package com.welrario.log.common;

import com.welrario.log.httprequests.mappedobjects.statistics.StatisticItem;
import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.interval.IntervalImpl;
import com.welrario.log.model.interval.intervalpoint.IntervalPoint;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class ServerDateConverter {

    @Nullable
    public Interval getIntervalFromStatisticItem(@NonNull StatisticItem statisticItem, boolean isDayInterval){
        if (statisticItem.begin == 0){
            return null;
        }

        // A day interval may lack an end, but any other interval needs both begin and end.
        if (!isDayInterval && statisticItem.end == 0){
            return null;
        }

        // server times are in seconds
        IntervalPoint intervalPoint = new IntervalPoint(statisticItem.begin * 1000L);
        IntervalPoint intervalPoint1 = new IntervalPoint(statisticItem.end * 1000L);
        Interval interval = new IntervalImpl(intervalPoint, intervalPoint1);
        // An end at or below zero is treated as open, so extendToNow is called; for example, begin
        // 100 with end 0 starts at 100000 ms.
        if (statisticItem.end <= 0){
            interval.extendToNow();
        }
        return interval;
    }
}
