/*
 * Keeps the push token and the time it was last updated in a private SharedPreferences file. Both
 * getters return the literal "UNKNOWN" when nothing has been stored. Both setters write with
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.welrario.log.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class PushTokenStorage {
    private static final String PUSH_TOKEN = "PUSH_TOKEN";
    private static final String PREF_NAME = "FIREBASE_PUSH_TOKEN_STORAGE";
    private static final String PUSH_TOKEN_REFRESHED = "PUSH_TOKEN_REFRESHED";
    /**
     * The update time is stored as text in this pattern. Locale.US keeps the digits and separators
     * independent of the device locale, and the device's default time zone applies.
     */
    private static final String DATE_FORMAT = "HH:mm:ss dd.MM.yyyy";

    public PushTokenStorage() {
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PUSH_TOKEN, token);
        editor.apply();
    }

    public static String getPushToken(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_NAME,
                        Context.MODE_PRIVATE);
        return sharedPreferences.getString(PUSH_TOKEN, "UNKNOWN");
    }

    public static void setLastDatePushTokenUpdated(Context context, Date lastDatePushTokenUpdated) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT,
                Locale.US);
        String lastDateStr = format.format(lastDatePushTokenUpdated);
        Timber.d("Last Push token update time %s", lastDateStr);

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_NAME,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PUSH_TOKEN_REFRESHED, lastDateStr);
        editor.apply();
    }

    public static String getLastDatePushTokenUpdated(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_NAME,
                        Context.MODE_PRIVATE);
        return sharedPreferences.getString(PUSH_TOKEN_REFRESHED, "UNKNOWN");
    }
}
