/*
 * Orders intervals by start point ascending, comparing at whole-second precision.
 */
package com.welrario.log.model.intervalcollection;

import com.welrario.log.model.interval.Interval;

import java.util.Comparator;

public class IntervalComparator implements Comparator<Interval> {

    @Override
    public int compare(Interval i1, Interval i2) {
        return i1.getStartPoint().compareTo(i2.getStartPoint());
    }
}
