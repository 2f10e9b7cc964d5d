/*
 * Builds a reversed copy of a list of interval collections: the collections come out in reverse
 * order and each one's intervals are reversed too, so [[a, b], [c]] becomes [[c], [b, a]].
 */
package com.welrario.log.ui.statistics.intervaltable.utils;

import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.intervalcollection.IntervalCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Класс, разворачивающий порядок коллекций интервалов и интервалов внутри каждой коллекции
 */
public class IntervalReverser {

    public List<IntervalCollection> reverseIntervals(List<IntervalCollection> intervalList) {
        List<IntervalCollection> intervalCollectionList = new ArrayList<>();
        for (int i = intervalList.size() - 1; i >= 0; i--) {
            // Reverses a copy of the intervals, so the input collections keep their order.
            List<Interval> temp = new ArrayList<>(intervalList.get(i).getIntervalList());
            Collections.reverse(temp);
            intervalCollectionList.add(new IntervalCollection(temp));
        }
        return intervalCollectionList;
    }
}
