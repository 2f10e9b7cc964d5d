/*
 * Identifies one half of a calendar day, morning or afternoon, around a stored timestamp, and
 * turns it into the period's start and end TimePoints. The afternoon flag starts false and is only
 * set by setDay, updateAfternoon or load, so a configuration must be updated before its period is
 * used. All methods share one static Calendar in the default time zone and set its time before
 * each read. Equality and hashing use month, day of month and the half, which lets a configuration
 * serve as a map key for a half-day.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping;

import java.util.Calendar;

import live.cupcake.android.netwa.statistics.domain.model.TimePoint;

public class FilterConfiguration {

    private long time;
    private boolean afternoon;
    private static Calendar calendar = Calendar.getInstance();

    public FilterConfiguration(long time) {
        this.time = time;
    }

    private int getField(long millis, int field) {
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }

    /**
     * Given a timestamp, returns a new timestamp with the time set to the end of its half of the
     * day: 23:59:59 for the afternoon, 11:59:59 for the morning.
     */
    public static long endOfPeriod(long time, boolean calendarAfternoon) {
        // Only hour, minute and second are set; milliseconds stay as in the input, so a morning
        // time of 09:15:30.250 becomes 11:59:59.250.
        calendar.setTimeInMillis(time);

        if (calendarAfternoon) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        }

        long timestamp = calendar.getTimeInMillis();
        return timestamp;
    }

    /**
     * Changes the time to 12 hours in the future
     */
    public static long plusTwelveHours(long time) {
        calendar.setTimeInMillis(time);
        // Calendar.add rolls over into the next day, so 18:00 becomes 06:00 the next morning.
        calendar.add(Calendar.HOUR_OF_DAY, 12);
        return calendar.getTimeInMillis();
    }

    /**
     * Given a timestamp, returns a new timestamp with the time set to the beginning of its half of
     * the day: 12:00:00 for the afternoon, 00:00:00 for the morning.
     */
    public static long startOfPeriod(long time, boolean calendarAfternoon) {
        // As in endOfPeriod, milliseconds are left unchanged.
        calendar.setTimeInMillis(time);

        if (calendarAfternoon) {
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }

        long timestamp = calendar.getTimeInMillis();
        return timestamp;
    }

    public TimePoint getEnd() {
        long endValue = endOfPeriod(time, afternoon);
        return new TimePoint(endValue);
    }

    public TimePoint getStart() {
        long startValue = startOfPeriod(time, afternoon);
        return new TimePoint(startValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Year and time of day are not compared, so two timestamps with the same month, day of
        // month and half compare equal.
        if (o == null || FilterConfiguration.class != o.getClass()) {
            return false;
        }
        FilterConfiguration that = (FilterConfiguration) o;
        if (afternoon != that.afternoon) {
            return false;
        }

        if (getField(time, Calendar.MONTH) != getField(that.time, Calendar.MONTH)) {
            return false;
        }

        if (getField(time, Calendar.DAY_OF_MONTH) != getField(that.time, Calendar.DAY_OF_MONTH)) {
            return false;
        }

        return true;
    }

    public boolean isDay() {
        return afternoon;
    }

    /**
     * The new stored time is 12 hours after this one and its half is recomputed, so 09:30 in the
     * morning leads to 21:30 in the afternoon of the same day.
     */
    public FilterConfiguration nextConfiguration() {
        long end = plusTwelveHours(time);
        FilterConfiguration nextConfig = new FilterConfiguration(end);
        nextConfig.updateAfternoon();
        return nextConfig;
    }

    /**
     * Built from the same three fields that equals compares, so equal configurations hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 37 + getField(time, Calendar.DAY_OF_MONTH);
        hash = hash * 37 + getField(time, Calendar.MONTH);
        hash = hash * 37 + (afternoon ? 1 : 0);
        return hash;
    }

    public void setTimeMillis(long time) {
        this.time = time;
    }

    public void updateAfternoon() {
        // Hour 12 and later counts as afternoon, so 12:00 is afternoon and 11:59 is morning.
        setDay(getField(time, Calendar.HOUR_OF_DAY) >= 12);
    }

    public void load() {
        updateAfternoon();
    }

    public void setDay(boolean newValue) {
        afternoon = newValue;
    }

    @Override
    public String toString() {
        return "FilterConfiguration{" +
                "time=" + time +
                ", isAfternoon=" + afternoon +
                '}';
    }
}
