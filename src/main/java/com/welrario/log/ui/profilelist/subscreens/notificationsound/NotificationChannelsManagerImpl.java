/*
 * Process-wide singleton that keeps one Android notification channel per user id and records the
 * user-to-channel mapping through ProfilesNotificationChannelsStorage. Channels exist only from
 * API 26, so below that each method returns null or does nothing. Channel ids are random UUIDs,
 * retried until no existing channel uses them. The platform does not let an app change a channel's
 * sound after the channel is created. changeNotificationChannelSound therefore clones the user's
 * channel under a fresh id, deletes the old channel, creates the clone with the new sound and
 * saves the new id.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.welrario.log.R;

import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

@EBean(scope = EBean.Scope.Singleton)
public class NotificationChannelsManagerImpl implements NotificationChannelsManager {
    @SystemService
    NotificationManager notificationManager;

    @App
    live.cupcake.android.netwa.App appContext;

    public NotificationChannelsManagerImpl() {
    }

    @Nullable
    public String createNotificationChannel(@NonNull String userId, @Nullable String userName) {
        // Creating always replaces the user's channel: a valid existing one is deleted, and a new
        // one with a fresh id is made.
        String channelId = getNotificationChannelId(userId);
        if (channelId != null) {
            deleteNotificationChannel(userId);
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return null;
        }

        if (notificationManager == null) {
            return null;
        }

        return createNotificationChannelInternal(notificationManager, userId, userName, null);
    }

    @Nullable
    public String getNotificationChannelId(@NonNull String userId) {
        // Storage is read before the version and manager checks, so it is consulted even when null
        // is returned.
        String channelId = ProfilesNotificationChannelsStorage.getChannelId(appContext, userId);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return null;
        }

        if (notificationManager == null) {
            return null;
        }

        // A missing, empty or "UNKNOWN" stored id all count as having no channel.
        if (channelId == null || channelId.isEmpty() || channelId.equals("UNKNOWN")) {
            return null;
        }

        // A stored id whose system channel no longer exists also yields null, so callers only ever
        // get ids of live channels.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            return null;
        }

        return channelId;
    }

    @Nullable
    public String changeNotificationChannelSound(@NonNull String userId, @NonNull Uri soundUri) {
        if (notificationManager == null) {
            return null;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return null;
        }

        String channelId = getNotificationChannelId(userId);
        if (channelId == null) {
            return null;
        }

        // Reads the same stored id that getNotificationChannelId just validated.
        channelId = ProfilesNotificationChannelsStorage.getChannelId(appContext, userId);
        String newChannelId = generateUniqueChannelId(notificationManager);
        NotificationChannel oldChannel = notificationManager.getNotificationChannel(channelId);
        // The clone copies name, importance, lights, light color, vibration, vibration pattern,
        // sound and audio attributes.
        NotificationChannel newChannel = cloneNotificationChannel(oldChannel, newChannelId);

        // Deletion comes after the clone, because cloning needs the old channel object; it removes
        // both the stored id and the system channel.
        deleteNotificationChannel(userId);
        if (newChannel == null) {
            return null;
        }

        // Passing null attributes replaces the audio attributes copied from the old channel along
        // with its sound.
        newChannel.setSound(soundUri, null);
        notificationManager.createNotificationChannel(newChannel);
        ProfilesNotificationChannelsStorage.saveChannelId(appContext, userId, newChannelId);

        return newChannelId;
    }

    public void deleteAllNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        if (notificationManager == null) {
            return;
        }

        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        // Deletes every channel the app has, including ones not listed in storage, then clears the
        // stored mapping.
        for (NotificationChannel channel : channels) {
            notificationManager.deleteNotificationChannel(channel.getId());
        }

        ProfilesNotificationChannelsStorage.deleteAllChannels(appContext);
    }

    public void deleteNotificationChannel(@NonNull String userId) {
        String channelId = ProfilesNotificationChannelsStorage.getChannelId(appContext, userId);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        if (notificationManager == null) {
            return;
        }

        // "UNKNOWN" means there is no stored channel to remove.
        if (channelId.equals("UNKNOWN")) {
            return;
        }

        // The stored mapping is removed before the system channel is deleted.
        ProfilesNotificationChannelsStorage.deleteChannelId(appContext, userId);
        notificationManager.deleteNotificationChannel(channelId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Nullable
    private NotificationChannel cloneNotificationChannel(@NonNull NotificationChannel sourceChannel, @NonNull String newChannelId) {
        NotificationChannel channel = new NotificationChannel(newChannelId,
                sourceChannel.getName(),
                sourceChannel.getImportance()
        );
        channel.enableLights(sourceChannel.shouldShowLights());
        channel.setLightColor(sourceChannel.getLightColor());
        channel.enableVibration(sourceChannel.shouldVibrate());
        channel.setVibrationPattern(sourceChannel.getVibrationPattern());
        channel.setSound(sourceChannel.getSound(), sourceChannel.getAudioAttributes());

        return channel;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String generateUniqueChannelId(NotificationManager notificationManager) {
        String channelId = UUID.randomUUID().toString();
        // A collision between random UUIDs is extremely unlikely, so this loop almost always
        // finishes on the first check.
        while (notificationManager.getNotificationChannel(channelId) != null) {
            channelId = UUID.randomUUID().toString();
        }
        return channelId;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannelInternal(@NonNull NotificationManager notificationManager, @NonNull String userId, @Nullable String userName, @Nullable Uri soundAlertUri) {
        String channelId = generateUniqueChannelId(notificationManager);
        String channelNameToShowToUser;
        if (userName != null) {
            channelNameToShowToUser = userName;
        } else {
            // Without a name, the user id labels the channel: id 42 gives "User 42".
            channelNameToShowToUser = String.format("User %s", userId);
        }
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelNameToShowToUser, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(ContextCompat.getColor(appContext, R.color.notification_led));
        notificationChannel.enableVibration(true);
        // The pattern alternates delay and vibration: start at once, vibrate 250 ms, pause 250 ms,
        // vibrate 250 ms.
        notificationChannel.setVibrationPattern(new long[]{0, 250, 250, 250});
        // The only caller shown passes null, so new channels always start with the default
        // notification sound.
        if (soundAlertUri == null) {
            soundAlertUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        notificationChannel.setSound(soundAlertUri, null);
        notificationManager.createNotificationChannel(notificationChannel);

        // The id is saved only after the system channel exists, so a stored id points to a created
        // channel.
        ProfilesNotificationChannelsStorage.saveChannelId(appContext, userId, channelId);

        return channelId;
    }
}
