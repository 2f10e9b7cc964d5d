/*
 * Groups time intervals into runs of neighbours. After sorting, adjacent intervals stay in one
 * group unless isFartherThanTimeOffline reports them apart, and each group becomes its own
 * IntervalCollection. absorbIntervals sorts the list in place and returns one group for a single
 * interval and an empty list for none.
 */
package com.welrario.log.model.intervalmanager.utils;

import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.intervalcollection.IntervalCollection;
import com.welrario.log.model.intervalcollection.IntervalComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntervalGrouper {

    private List<Interval> intervals;

    public IntervalGrouper(IntervalCollection intervalCollection) {
        intervals = intervalCollection.getIntervalList();
        if (intervals.size() == 0) {
            return;
        }
    }

    public List<IntervalCollection> absorbIntervals() {
        Collections.sort(intervals, new IntervalComparator());

        if (intervals.size() == 1) {
            return getOneIntervalGrouped();
        } else {
            return getGroupedIntervals();
        }
    }

    private List<IntervalCollection> getOneIntervalGrouped() {
        List<IntervalCollection> groupedIntervals = new ArrayList<>();
        groupedIntervals.add(new IntervalCollection(intervals));
        return groupedIntervals;
    }

    private List<IntervalCollection> getGroupedIntervals() {
        List<IntervalCollection> groupedIntervals = new ArrayList<>();

        if (intervals.size() == 0) {
            return groupedIntervals;
        }

        int startIndex = 0;
        int endIndex;
        // Each step compares interval i with i+1 and closes the current group at i when they are
        // apart. The last pair also closes the final group, which holds only the last interval
        // when that pair is apart.
        for (int i = 0; i < intervals.size() - 1; i++) {
            boolean isLast = (i == intervals.size() - 2);
            endIndex = isLast ? i + 1 : i;

            boolean shouldAbsorb = !(intervals.get(i)
                    .isFartherThanTimeOffline(intervals.get(i + 1)));

            // Example with A, B and C where only B and C are apart: i=0 absorbs; i=1 is last, so
            // it adds [A,B], sets startIndex to 2, and the block below adds [C].
            if (isLast) {
                if (!shouldAbsorb) {
                    groupedIntervals.add(getGroupFromIndexToIndex(startIndex, i));
                    startIndex = i + 1;
                }
            }

            if (!shouldAbsorb || isLast) {
                groupedIntervals.add(getGroupFromIndexToIndex(startIndex, endIndex));
                startIndex = endIndex + 1;
            }
        }

        return groupedIntervals;
    }

    /**
     * Both bounds are inclusive.
     */
    private IntervalCollection getGroupFromIndexToIndex(int start, int end) {
        List<Interval> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(intervals.get(i));
        }
        return new IntervalCollection(list);
    }
}
