/*
 * Stores the chosen notification sound URI string per profile id in its own SharedPreferences
 * file. The fragment writes the entry on OK; a profile with no entry reads back as "UNKNOWN",
 * which the adapter treats as no saved choice.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

public class ProfilesNotificationsSoundStorage {

    private static final String PREFERENCES_NAME = "ProfilesNotificationsSoundStorage";

    public static void setRingtone(@NonNull Context context, @NonNull String profileId, @NonNull String uri) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(profileId, uri);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static String getNotificationSoundUri(@NonNull Context context, @NonNull String profileId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getString(profileId, "UNKNOWN");
    }
}
