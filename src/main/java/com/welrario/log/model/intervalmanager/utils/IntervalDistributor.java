/*
 * Splits a collection of time intervals into per-window collections, where each window is a
 * FilterConfiguration with a start and an end point. distribute sorts the intervals and derives
 * the first window from the earliest interval's start. It then walks the intervals once, clipping
 * each one to the current window and moving to a later window whenever an interval reaches past
 * the current one. Finished windows go into intervalCollectionMap, which persists across calls, so
 * selectIntervalCollection has results only after distribute has run.
 */
package com.welrario.log.model.intervalmanager.utils;

import com.welrario.log.model.filterconfiguration.FilterConfiguration;
import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.interval.IntervalImpl;
import com.welrario.log.model.interval.intervalpoint.IntervalPoint;
import com.welrario.log.model.intervalcollection.IntervalCollection;
import com.welrario.log.model.intervalcollection.IntervalComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class IntervalDistributor {

    /**
     * Accumulates the results of every distribute call on this instance, keyed by window.
     */
    private HashMap<FilterConfiguration, IntervalCollection> intervalCollectionMap;

    public IntervalDistributor() {
        intervalCollectionMap = new HashMap<>();
    }

    public HashMap<FilterConfiguration, IntervalCollection> distribute(IntervalCollection intervalCollection,
                                                                       boolean lastIntervalActiveMark) {
        // The collection must hold at least one interval, because the first sorted element is read
        // to pick the starting window. The sort works in place on the list that getIntervalList
        // returns.
        List<Interval> initialIntervalList = intervalCollection.getIntervalList();
        List<Interval> tempIntervalList = new ArrayList<>();
        Collections.sort(initialIntervalList, new IntervalComparator());

        FilterConfiguration filterConfiguration = getIntervalConfiguration(initialIntervalList.get(0));
        IntervalPoint configStart = filterConfiguration.getConfigStartPoint();
        IntervalPoint configEnd = filterConfiguration.getConfigEndPoint();

        int i = 0;
        while (i < initialIntervalList.size()) {
            Interval interval = initialIntervalList.get(i);
            // intervalEndNow holds when the interval ends at or before the window end,
            // intervalStartsNow when it starts before the window start, and intervalStartsLater
            // when it starts after the window end.
            boolean intervalEndNow = interval.getEndPoint().compareTo(configEnd) == 0 ||
                    interval.getEndPoint().compareTo(configEnd) == -1;
            boolean intervalStartsNow = interval.getStartPoint().compareTo(configStart) == -1;
            boolean intervalEndLater = interval.getEndPoint().compareTo(configEnd) == 1;
            boolean intervalStartsLater = interval.getStartPoint().compareTo(configEnd) == 1;
            boolean intervalDontEndNow = intervalStartsNow && intervalEndLater;

            // In the first two branches the same interval is processed again against the next configuration
            if (intervalStartsLater) {
                // The interval lies wholly after the current window, so that window is stored with
                // what has been gathered and a new window is derived from this interval's start.
                intervalCollectionMap.put(filterConfiguration, new IntervalCollection(tempIntervalList));
                tempIntervalList.clear();
                filterConfiguration = getIntervalConfiguration(interval);
                configStart = filterConfiguration.getConfigStartPoint();
                configEnd = filterConfiguration.getConfigEndPoint();
            } else if (!intervalEndNow) {
                // Example with window [10,20] and interval [15,25]: [15,20] is kept here and the
                // window advances; if the next window is [20,30], the same interval then starts
                // before 20 and ends by 30, so the last branch adds [20,25].
                if (intervalDontEndNow) {
                    tempIntervalList.add(new IntervalImpl(filterConfiguration.getConfigStartPoint(),
                            filterConfiguration.getConfigEndPoint()));
                } else {
                    tempIntervalList.add(new IntervalImpl(interval.getStartPoint(),
                            filterConfiguration.getConfigEndPoint()));
                }

                intervalCollectionMap.put(filterConfiguration, new IntervalCollection(tempIntervalList));
                tempIntervalList.clear();
                // The next window comes from next() rather than from the interval, so the rest of
                // a long interval is split across the windows that follow.
                filterConfiguration = filterConfiguration.next();
                configStart = filterConfiguration.getConfigStartPoint();
                configEnd = filterConfiguration.getConfigEndPoint();
            } else {
                // Only the start can spill out here, so it is clipped to the window start; an
                // interval lying inside the window is kept unchanged.
                if (intervalStartsNow) {
                    tempIntervalList.add(new IntervalImpl(filterConfiguration.getConfigStartPoint(),
                            interval.getEndPoint()));
                } else {
                    tempIntervalList.add(interval);
                }

                i++;
                if (i == initialIntervalList.size()) {
                    // After the last interval, the final window is stored, and when
                    // lastIntervalActiveMark is set its last piece is marked online.
                    if (lastIntervalActiveMark && tempIntervalList.size() > 0) {
                        tempIntervalList.get(tempIntervalList.size() - 1).markAsOnline();
                    }

                    intervalCollectionMap.put(filterConfiguration, new IntervalCollection(tempIntervalList));
                    break;
                }
            }
        }
        return intervalCollectionMap;
    }

    /**
     * Derives a window from the interval's start time through the FilterConfiguration constructor
     * and setIsAfternoon.
     */
    private FilterConfiguration getIntervalConfiguration(Interval interval) {
        long timeStamp = interval.getStartPoint().getTime();
        FilterConfiguration filterConfiguration = new FilterConfiguration(timeStamp);
        filterConfiguration.setIsAfternoon();
        return filterConfiguration;
    }

    public IntervalCollection selectIntervalCollection(FilterConfiguration filterConfiguration) {
        return intervalCollectionMap.get(filterConfiguration);
    }
}
