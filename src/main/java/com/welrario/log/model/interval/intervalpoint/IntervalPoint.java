/*
 * Wraps a moment in epoch milliseconds and exposes its clock fields through CalendarUtils.
 * Ordering and equality compare whole seconds, so two points within the same second are equal. It
 * also records at construction whether the hour is 12 or later and formats the time as zero-padded
 * hours and minutes, optionally with seconds.
 */
package com.welrario.log.model.interval.intervalpoint;

import androidx.annotation.NonNull;

import com.welrario.log.model.interval.utils.CalendarUtils;

import java.util.Calendar;

public class IntervalPoint implements Comparable<IntervalPoint> {

    protected long time;
    protected boolean isAfternoon;

    public IntervalPoint(long time) {
        this.time = time;
        // Fixed at construction; hours come from the default time zone through the shared
        // Calendar.
        this.isAfternoon = CalendarUtils.get(time, Calendar.HOUR_OF_DAY) >= 12;
    }

    public static IntervalPoint createFromCalendar(Calendar calendar) {
        return new IntervalPoint(calendar.getTimeInMillis());
    }

    public static IntervalPoint createFromDate(long date) {
        return new IntervalPoint(date);
    }

    public int getCalendarField(int field) {
        return CalendarUtils.get(time, field);
    }

    public int getHour() {
        return CalendarUtils.get(time, Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return CalendarUtils.get(time, Calendar.MINUTE);
    }

    public int getSecond() {
        return CalendarUtils.get(time, Calendar.SECOND);
    }

    public boolean isAfternoon() {
        return isAfternoon;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof IntervalPoint)) {
            return false;
        }
        IntervalPoint intervalPoint = (IntervalPoint) other;
        // Milliseconds are dropped before comparing, so 1500 and 1999 ms are equal.
        return CalendarUtils.compareTwoDates(time, intervalPoint.time) == CalendarUtils.EQUAL;
    }

    @Override
    public String toString() {
        int hour = getHour();
        int minute = getMinute();
        String hourString = String.valueOf(hour);
        String minuteString = String.valueOf(minute);
        // Pads to two digits: 9 hours and 5 minutes give "09:05".
        if (hour < 10) {
            hourString = "0" + hourString;
        }
        if (minute < 10) {
            minuteString = "0" + minuteString;
        }
        return hourString + ":" + minuteString;
    }

    public String toStringFull() {
        int hour = getHour();
        int minute = getMinute();
        int second = getSecond();
        String hourString = String.valueOf(hour);
        String minuteString = String.valueOf(minute);
        String secondString = String.valueOf(second);
        if (hour < 10) {
            hourString = "0" + hourString;
        }
        if (minute < 10) {
            minuteString = "0" + minuteString;
        }
        if (second < 10) {
            secondString = "0" + secondString;
        }
        // For example 7:03:09 gives "07:03:09".
        return hourString + ":" + minuteString + ":" + secondString;
    }

    @Override
    public int compareTo(@NonNull IntervalPoint otherIntervalPoint) {
        // Returns -1, 0 or 1 through the CalendarUtils constants, at second precision.
        return CalendarUtils.compareTwoDates(this.time, otherIntervalPoint.time);
    }

    public long getTime() {
        return time;
    }
}
