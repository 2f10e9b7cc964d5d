/*
 * Time helpers over epoch milliseconds. Most of them share one static Calendar and set its time
 * before reading or changing fields, so no result depends on an earlier call's value. Comparison
 * is at whole-second precision and returns three named constants. The half-day helpers snap a time
 * to 00:00, 11:59:59, 12:00 or 23:59:59 and step twelve hours forward.
 */
package com.welrario.log.model.interval.utils;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * Reused by get, add, getNoon, getMidnight and getNext; getCalendar hands out a new instance
     * instead.
     */
    private static Calendar calendar = Calendar.getInstance();

    public static final int EQUAL = 0;
    public static final int FIRST_LESS_THAN_SECOND = -1;
    public static final int FIRST_MORE_THAN_SECOND = 1;

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static int get(long date, int calendarField) {
        calendar.setTimeInMillis(date);
        return calendar.get(calendarField);
    }

    public static int compareTwoDates(long first, long second) {
        // Integer division to seconds: 2000 and 2999 ms both become 2 and compare EQUAL.
        long firstDate = first / 1000, secondDate = second / 1000;
        if (firstDate == secondDate) {
            return EQUAL;
        } else if (firstDate < secondDate) {
            return FIRST_LESS_THAN_SECOND;
        } else {
            return FIRST_MORE_THAN_SECOND;
        }
    }

    public static long add(long date, int calendarField, int amount) {
        calendar.setTimeInMillis(date);
        calendar.add(calendarField, amount);
        return calendar.getTimeInMillis();
    }

    /**
     * Gives the start of the chosen half of the same day; the millisecond field is not set here.
     */
    public static long getNoon(long date, boolean isAfternoonNeeded) {
        calendar.setTimeInMillis(date);
        if (isAfternoonNeeded) {
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Gives the last whole second of the chosen half: 11:59:59 for morning, 23:59:59 for
     * afternoon.
     */
    public static long getMidnight(long date, boolean isAfternoonNeeded) {
        calendar.setTimeInMillis(date);
        if (isAfternoonNeeded) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        }
        return calendar.getTimeInMillis();
    }

    public static long getNext(long date) {
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.HOUR_OF_DAY, 12);
        return calendar.getTimeInMillis();
    }
}
