/*
 * Holds a span between a start and an end point, plus selection and online flags. Two fixed
 * thresholds drive its tests: the allowed offline gap to a following interval and the minimum
 * length. The text methods replace the end time with a localized "online" string once markOnline
 * has been called. Equality looks only at the two points, to the second.
 */
package com.welrario.log.model.interval;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.model.interval.intervalpoint.IntervalPoint;
import com.welrario.log.model.interval.utils.CalendarUtils;

import java.util.Calendar;

public class IntervalImpl implements Interval {

    /**
     * Thirty minutes in seconds; the gap allowed before a later interval counts as separate.
     */
    private static final int MAX_OFFLINE_SECONDS = 1200 + 600; // 30 minutes
    /**
     * Shortest span, in seconds, that isLargerThanIntervalTime accepts.
     */
    private static final int MIN_INTERVAL_LENGTH_SECONDS = 1200; // 20 minutes

    protected IntervalPoint startPoint;
    protected IntervalPoint endPoint;

    private boolean isSelected;
    private boolean isOnline;

    public IntervalImpl(IntervalPoint startPoint, IntervalPoint endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * True only when this end plus 1800 seconds is strictly before the other start: end 10:00:00
     * and other start 10:30:01 gives true, while 10:30:00 compares equal and gives false.
     */
    public boolean isFartherThanTimeOffline(Interval other) {
        return CalendarUtils.compareTwoDates(
                CalendarUtils.add(this.endPoint.getTime(), Calendar.SECOND, MAX_OFFLINE_SECONDS),
                other.getStartPoint().getTime()) == CalendarUtils.FIRST_LESS_THAN_SECOND;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean isLargerThanIntervalTime() {
        int compareValue =
                CalendarUtils.compareTwoDates(
                        CalendarUtils.add(this.startPoint.getTime(), Calendar.SECOND, MIN_INTERVAL_LENGTH_SECONDS),
                        this.endPoint.getTime());
        // Start plus 1200 seconds must not pass the end, so 10:00:00 to 10:20:00 counts as long
        // enough.
        return compareValue == CalendarUtils.FIRST_LESS_THAN_SECOND
                || compareValue == CalendarUtils.EQUAL;
    }

    public IntervalPoint getStartPoint() {
        return startPoint;
    }

    public IntervalPoint getEndPoint() {
        return endPoint;
    }

    public void extendToNow() {
        // Replaces the end with the current time; the start is kept.
        endPoint = IntervalPoint.createFromCalendar(Calendar.getInstance());
    }

    @Override
    public String toStringGlobal() {
        String startPointString = startPoint.toString();
        String endPointString = endPoint.toString();

        // Global form joins with " ... ", the inner forms below with " - "; the full form adds
        // seconds.
        String endString = (isOnline) ? App.getInstance().getString(R.string.online) : endPointString;
        return startPointString + " ... " + endString;
    }

    @Override
    public String toStringInner() {
        String startPointString = startPoint.toString();
        String endPointString = endPoint.toString();

        String endString = (isOnline) ? App.getInstance().getString(R.string.online) : endPointString;
        return startPointString + " - " + endString;
    }

    @Override
    public String toStringInnerFull() {
        String startPointString = startPoint.toStringFull();
        String endPointString = endPoint.toStringFull();

        String endString = (isOnline) ? App.getInstance().getString(R.string.online) : endPointString;
        return startPointString + " - " + endString;
    }

    @Override
    public void markAsOnline() {
        this.isOnline = true;
    }

    @Override
    public boolean isOnline() {
        return this.isOnline;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof IntervalImpl)) {
            return false;
        }
        IntervalImpl intervalPoint = (IntervalImpl) other;
        // Selection and online flags take no part in equality.
        return startPoint.equals(intervalPoint.startPoint)
                && endPoint.equals(intervalPoint.endPoint);
    }

    public static int getMaxOfflineSeconds() {
        return MAX_OFFLINE_SECONDS;
    }

    public static int getMinIntervalLengthSeconds() {
        return MIN_INTERVAL_LENGTH_SECONDS;
    }
}
