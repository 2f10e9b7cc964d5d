/*
 * Describes one half-day: a moment in time and a flag for whether it is the morning or the
 * afternoon half. Two configurations are equal when they share month, day of month and half, so
 * they can serve as map keys for that half-day. getConfigStartPoint and getConfigEndPoint give
 * that half's bounds, and next steps forward twelve hours. The afternoon flag is false until one
 * of the setIsAfternoon methods sets it.
 */
package com.welrario.log.model.filterconfiguration;

import com.welrario.log.model.interval.intervalpoint.IntervalPoint;
import com.welrario.log.model.interval.utils.CalendarUtils;

import java.util.Calendar;

public class FilterConfiguration {
    private long time;
    private boolean isAfternoon;

    public FilterConfiguration(long time) {
        this.time = time;
    }

    public void setFilterTime(long time) {
        this.time = time;
    }

    public void setIsAfternoon(boolean afternoon) {
        this.isAfternoon = afternoon;
    }

    public void setIsAfternoon() {
        // Hour 12 and later counts as afternoon, so 12:00 gives true and 11:59 gives false.
        setIsAfternoon(CalendarUtils.get(time, Calendar.HOUR_OF_DAY) >= 12);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if ((other == null) || (getClass() != other.getClass()))
            return false;

        FilterConfiguration interval = (FilterConfiguration) other;

        // Year is not compared, so the same day in different years is equal; hashCode below uses
        // the same three fields to stay consistent with this.
        if (isAfternoon != interval.isAfternoon) {
            return false;
        }
        if (CalendarUtils.get(time, Calendar.MONTH) != CalendarUtils.get(interval.time, Calendar.MONTH)) {
            return false;
        }
        if (CalendarUtils.get(time, Calendar.DATE) != CalendarUtils.get(interval.time, Calendar.DATE)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + CalendarUtils.get(time, Calendar.DATE);
        result = 37 * result + CalendarUtils.get(time, Calendar.MONTH);
        result = 37 * result + (isAfternoon ? 1 : 0);
        return result;
    }

    public IntervalPoint getConfigStartPoint() {
        // Start of the selected half: 12:00:00 when afternoon, otherwise 00:00:00 of the same day.
        return IntervalPoint.createFromDate(CalendarUtils.getNoon(time, isAfternoon));
    }

    public IntervalPoint getConfigEndPoint() {
        // End of the selected half: 23:59:59 when afternoon, otherwise 11:59:59.
        return IntervalPoint.createFromDate(CalendarUtils.getMidnight(time, isAfternoon));
    }

    public FilterConfiguration next() {
        // Twelve hours on: 09:30 becomes 21:30, so the half is worked out again from the new hour
        // below rather than copied.
        long newTime = CalendarUtils.getNext(time);
        FilterConfiguration next = new FilterConfiguration(newTime);
        next.setIsAfternoon();
        return next;
    }

    public boolean isAfternoon() {
        return isAfternoon;
    }
}
