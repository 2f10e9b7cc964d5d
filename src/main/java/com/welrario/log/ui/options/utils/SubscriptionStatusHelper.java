/*
 * Turns a subscription end time, given in seconds since the epoch, into display text and a status
 * color. Both are computed once in the constructor and read back through getters.
 */
package com.welrario.log.ui.options.utils;

import androidx.core.content.ContextCompat;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubscriptionStatusHelper {

    private static final String SUBSCRIPTION_PATTERN = "dd.MM.yy HH:mm:ss";

    private int color;
    private String dateString;
    private boolean isAbsent;

    /**
     * Zero means there is no subscription: the text is the absent string, the color is the expired
     * one and isAbsent is true. Otherwise the time is formatted as dd.MM.yy HH:mm:ss in the
     * default time zone. The color is ok only when at least a full day (86400 seconds) remains.
     * For example, an end one hour from now gives 3600 and the expired color, and so does any past
     * date.
     */
    public SubscriptionStatusHelper(long date){
        if(date == 0){
            dateString = App.getInstance().getString(R.string.absent);
            color = ContextCompat.getColor(App.getInstance(), R.color.subscription_status_expired);
            isAbsent = true;
        } else {
            Date notionDate = new Date();
            // Scales seconds to the milliseconds Date expects.
            notionDate.setTime(date*1000);
            SimpleDateFormat sm = new SimpleDateFormat(SUBSCRIPTION_PATTERN,Locale.ENGLISH);
            dateString = sm.format(notionDate);
            Long difference = date - (System.currentTimeMillis()/1000);
            if (difference >= 86400) {
                color = ContextCompat.getColor(App.getInstance(), R.color.subscription_status_ok);
            } else {
                color = ContextCompat.getColor(App.getInstance(), R.color.subscription_status_expired);
            }
        }
    }

    public int getColor(){
        return color;
    }

    public String getDate(){
        return dateString;
    }

    public boolean isAbsent(){
        return isAbsent;
    }
}
