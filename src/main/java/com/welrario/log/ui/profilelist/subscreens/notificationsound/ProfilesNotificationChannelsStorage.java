/*
 * Persists a notification channel id per profile id in its own SharedPreferences file, with save,
 * remove-one, clear-all and read operations.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.content.Context;
import android.content.SharedPreferences;

public class ProfilesNotificationChannelsStorage {
    private static final String PREFERENCES_NAME = "ProfilesNotificationChannelsStorage";

    /**
     * Each write method throws RuntimeException when context is null, and otherwise commits with
     * apply, which updates memory at once and writes to disk in the background.
     */
    public static void saveChannelId(Context context, String profileId, String channelId) {
        if(context != null) {
            // Mode 0 is the value of Context.MODE_PRIVATE, the mode the read method passes.
            SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();

            editor.putString(profileId, channelId);
            editor.apply();
        } else {
            throw new RuntimeException("Context is null");
        }
    }

    public static void deleteChannelId(Context context, String profileId) {
        if(context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();

            editor.remove(profileId);
            editor.apply();
        } else {
            throw new RuntimeException("Context is null");
        }
    }

    public static void deleteAllChannels(Context context) {
        if(context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();

            // Removes every profile's entry from this file only.
            editor.clear();
            editor.apply();
        } else {
            throw new RuntimeException("Context is null");
        }
    }

    public static String getChannelId(Context context, String profileId) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A profile without an entry yields the sentinel "UNKNOWN".
        return settings.getString(profileId, "UNKNOWN");
    }
}
