/*
 * Contract for keeping one notification channel per user id: creating, looking up, re-sounding and
 * deleting channels. Nullable returns mean that no channel id is available.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NotificationChannelsManager {
    @Nullable
    String createNotificationChannel(@NonNull String userId, @Nullable String userName);
    @Nullable
    String getNotificationChannelId(@NonNull String userId);
    @Nullable
    String changeNotificationChannelSound(@NonNull String userId, @NonNull Uri soundUri);
    void deleteAllNotificationChannels();
    void deleteNotificationChannel(@NonNull String userId);
}
