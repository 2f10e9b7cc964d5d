/*
 * Formats a timestamp in seconds as a localized phrase. An online user gets the online label and a
 * zero time gets the unknown label. A time within the last hour of today reads as minutes ago.
 * Other times get today, yesterday or a date (with the year only for other years), followed by the
 * time in 12- or 24-hour form. Strings, patterns and the locale come from resources through the
 * injected context. Each helper calls Calendar.getInstance() itself for now, so checks in one call
 * can see slightly different instants.
 */
package com.welrario.log.common;

import android.content.Context;
import android.text.format.DateFormat;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ToReadableTimeConverter {

    /**
     * Root context used for every resource lookup and for the device's 24-hour setting; the
     * generated subclass assigns it before any use.
     */
    @RootContext
    Context context;

    public static final String UNKNOWN_DATE = "0000-00-00 00:00:00";
    public static final long UNKNOWN_TIME = 0;
    /**
     * Sentinel from getMinutesAgo meaning the time is not within the last hour of the current day.
     */
    private static final int MORE_THAN_HOUR = -1;

    /**
     * The time is in seconds. The online flag wins over any time, and only a time of 0 yields the
     * unknown label.
     */
    public String getReadableTimeFromString(boolean isOnline, long time) {
        if (isOnline) {
            return App.getString(context, R.string.online);
        } else if (time != UNKNOWN_TIME) {
            Date date = new Date();
            // Converts seconds to milliseconds; because time is a long, the product is computed in
            // long arithmetic.
            date.setTime(time * 1000);

            return getReadableStringFromUnixTime(date);
        }

        return App.getString(context, R.string.unknown);
    }

    private String getReadableStringFromUnixTime(Date date) {
        // The locale is built from a resource string and decides both the word order of the
        // minutes phrase and the symbols used by the date formats.
        Locale locale = new Locale(App.getString(context, R.string.locale));
        String dateString = "";
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        boolean isToday = isToday(dateCal);
        boolean isYesterday = isYesterday(dateCal);
        int minutesAgo = getMinutesAgo(dateCal);

        // The >= 0 test drops future times. A date 5 minutes ahead gives a difference of -300000
        // ms, or -5 minutes, and falls through to date formatting; 59.9 minutes ago truncates to
        // 59.
        if (minutesAgo != MORE_THAN_HOUR && minutesAgo >= 0){
            // For French the ago word comes first ("<ago> 5 <min>"); other languages give "5 <min>
            // <ago>".
            if (locale.getLanguage().equals("fr")){
                dateString += App.getString(context, R.string.ago) + " "
                        + minutesAgo + " " + App.getString(context, R.string.min);
            } else {
                dateString += minutesAgo + " " + App.getString(context, R.string.min) + " "
                        + App.getString(context, R.string.ago);
            }
            return dateString;
        }

        SimpleDateFormat yearDateFormat = new SimpleDateFormat(App.getString(context, R.string.withYearPattern), locale);
        SimpleDateFormat dateWithoutYearDateFormat = new SimpleDateFormat(App.getString(context, R.string.withoutYearPattern), locale); // default dateWithoutYearDateFormat, changes depending on year of the date
        SimpleDateFormat timeFormat = new SimpleDateFormat(App.getString(context, R.string.notAmPmPattern), locale);
        SimpleDateFormat timeAmPmFormat = new SimpleDateFormat(App.getString(context, R.string.amPmPattern), locale);

        // Today and yesterday cannot both hold, so at most one label is appended; when neither
        // holds, a date pattern is used instead.
        if(isToday){
            dateString += App.getString(context, R.string.today).toLowerCase();
        }
        if(isYesterday){
            dateString += App.getString(context, R.string.yesterday).toLowerCase();
        }
        if(!isToday && !isYesterday){
            if(isSameYear(dateCal)){
                dateString += dateWithoutYearDateFormat.format(date);
            }
            else{
                dateString += yearDateFormat.format(date);
            }
        }
        // The time part is always appended after the localized at word, using the pattern chosen
        // by the device's 24-hour setting.
        dateString += " " + App.getString(context, R.string.at) + " ";
        if(is24Format()){
            dateString += timeFormat.format(date);
        }
        else{
            dateString += timeAmPmFormat.format(date);
        }
        return dateString;
    }

    private boolean is24Format(){
        return DateFormat.is24HourFormat(context);
    }

    private boolean isSameYear(Calendar dateCal) {
        Calendar todayCal = Calendar.getInstance();
        return dateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR);
    }

    private int getMinutesAgo(Calendar dateCal) {
        long hourMills = TimeUnit.HOURS.toMillis(1);
        Calendar todayCal = Calendar.getInstance();

        // Negative when the date lies in the future, which makes the caller reject the result.
        long diffInMills = todayCal.getTimeInMillis() - dateCal.getTimeInMillis();

        // Also requires the same calendar day. At 00:10, a date at 23:50 is 20 minutes old, but
        // isToday is false, so MORE_THAN_HOUR is returned and the date shows as yesterday.
        if (isToday(dateCal) && diffInMills < hourMills) {
            return (int) TimeUnit.MILLISECONDS.toMinutes(diffInMills);
        }

        return MORE_THAN_HOUR;
    }

    private boolean isYesterday(Calendar dateCal) {
        Calendar todayCal = Calendar.getInstance();
        return isPrevDay(dateCal, todayCal);
    }

    private boolean isToday(Calendar dateCal) {
        Calendar todayCal = Calendar.getInstance();
        return isSameDay(dateCal, todayCal);
    }

    /**
     * Compares year and day of year in the default time zone used by Calendar.getInstance().
     */
    private boolean isSameDay(Calendar dateCal, Calendar todayCal) {
        return dateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) &&
                dateCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isPrevDay(Calendar dateCal, Calendar todayCal) {
        // step back one day so that the previous day also works across a year boundary
        Calendar prevDayCal = (Calendar) todayCal.clone();
        prevDayCal.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(dateCal, prevDayCal);
    }
}
