/*
 * Contract for a time span between two points that can be selected, marked online and shown as
 * text at several levels of detail.
 */
package com.welrario.log.model.interval;

import com.welrario.log.model.interval.intervalpoint.IntervalPoint;

public interface Interval {
    boolean isFartherThanTimeOffline(Interval interval);
    boolean isSelected();
    void setSelected(boolean selected);
    boolean isLargerThanIntervalTime();
    IntervalPoint getStartPoint();
    IntervalPoint getEndPoint();
    void extendToNow();
    String toStringGlobal();
    String toStringInner();
    String toStringInnerFull();
    void markAsOnline();
    boolean isOnline();
}
