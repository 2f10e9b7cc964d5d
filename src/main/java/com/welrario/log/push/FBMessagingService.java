/*
 * Turns incoming push messages into system notifications. onMessageReceived copies the title,
 * body, icon link, profile id and numeric type from the message's data map into fields.
 * showNotification then picks one of three builders by type: a profile notification with a round
 * thumbnail that opens ClockActivity_, a subscription notification that opens
 * SubscriptionActivity_, or a plain one that launches the app. On Android O and later each builder
 * resolves a channel through channelsManager, and each posts with the static counter as id. The
 * fields are overwritten per message, so the builders read whatever the latest onMessageReceived
 * stored.
 */
package com.welrario.log.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welrario.log.R;
import com.welrario.log.ui.options.SubscriptionActivity_;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManager;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl_;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.ProfilesNotificationsSoundStorage;
import com.welrario.log.ui.statistics.ClockActivity_;

import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class FBMessagingService extends FirebaseMessagingService {
    /**
     * Keys read from the message's data map.
     */
    private static final String TITLE_KEY = "title";
    private static final String MESSAGE_KEY = "body";
    private static final String PHOTO_KEY = "icon";
    private static final String TYPE_KEY = "type";
    private static final String PID_KEY = "pid";
    /**
     * Values of the type entry that select the builder; any other number gets the plain
     * notification.
     */
    private static final int TYPE_USER_ACTION = 1;
    private static final int TYPE_DEMO_EXPIRED = 2;
    private static final int TYPE_SUBSCRIPTION_EXPIRING = 3;
    private static final String SUBSCRIPTION_CHANNEL = "subscription";
    private static final String CUSTOM_CHANNEL = "subscription";

    /**
     * Source of notification ids; each post increments it so earlier notifications are not
     * replaced. Being static, it is shared by all instances in the process and starts again at
     * zero with a new process.
     */
    private static int count = 0;
    private String title;
    private String message;
    private String photoLink;
    private String pid;
    private int type;
    private int photoSize;
    NotificationChannelsManager channelsManager;
    private ProfilesNotificationsSoundStorage soundStorage;

    public FBMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Created on the first message and reused afterwards.
        if (channelsManager == null) {
            channelsManager = NotificationChannelsManagerImpl_.getInstance_(this);
        }

        soundStorage = new ProfilesNotificationsSoundStorage();

        title = remoteMessage.getData().get(TITLE_KEY);
        message = remoteMessage.getData().get(MESSAGE_KEY);
        photoLink = remoteMessage.getData().get(PHOTO_KEY);
        pid = remoteMessage.getData().get(PID_KEY);
        // A missing or non-numeric type is logged, and no notification is shown.
        try {
            type = Integer.parseInt(remoteMessage.getData().get(TYPE_KEY));
        } catch (NumberFormatException e) {
            Timber.e(e);
            return;
        }
        // Edge length in pixels of the square the thumbnail is loaded into.
        photoSize = getResources().getDimensionPixelSize(R.dimen.profile_notification_thumbnail);
        showNotification();
    }

    private void showNotification() {
        if (type == TYPE_USER_ACTION) {
            Bitmap bitmap = null;
            try {
                // Blocks the calling thread until Glide has loaded the image, circle-cropped to
                // photoSize by photoSize; if loading fails the bitmap stays null and the
                // notification is posted without a large icon.
                bitmap = Glide.with(getApplicationContext()).asBitmap().load(photoLink)
                        .apply(RequestOptions.circleCropTransform())
                        .submit(photoSize, photoSize).get();
            } catch (InterruptedException | ExecutionException e) {

            }
            buildNotification(bitmap, pid);
        } else if (type == TYPE_DEMO_EXPIRED
                || type == TYPE_SUBSCRIPTION_EXPIRING) {
            buildSubscriptionNotification();
        } else {
            buildSimpleNotification();
        }
    }

    /**
     * Builds the profile notification: it plays the sound stored for pid, opens ClockActivity_ for
     * that pid and posts on a channel looked up by pid.
     */
    private void buildNotification(@Nullable Bitmap largeIcon, String pid) {

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        String soundUri = ProfilesNotificationsSoundStorage
                .getNotificationSoundUri(getApplicationContext(), pid);
        // The literal "UNKNOWN" from the sound storage means no custom sound, so the default
        // notification sound is used.
        Uri defaultSoundUri = soundUri.equals("UNKNOWN")
                ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                : Uri.parse(soundUri);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ClockActivity_.class);
        try {
            // A non-numeric pid is logged, and no ClockActivity_ intent is added to the stack.
            int pidInt = Integer.parseInt(pid);
            // Using the pid as the action makes intents for different pids unequal under
            // Intent.filterEquals, so with request code 0 and FLAG_UPDATE_CURRENT one profile's
            // pending intent does not overwrite another's extras.
            Intent resultIntent = ClockActivity_
                    .intent(getApplicationContext())
                    .action(Integer.toString(pidInt))
                    .pid(pidInt)
                    .isPush(true)
                    .get();
            stackBuilder.addNextIntent(resultIntent);
        } catch (NumberFormatException e) {
            Timber.e(e);
        }

        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        String channelId = "";
        // On Android O and later a notification must name a channel, so one is looked up for this
        // pid and created with a null name when absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = channelsManager.getNotificationChannelId(pid);
            if (channelId == null) {
                channelId = channelsManager.createNotificationChannel(pid, null);
            }
        }
        // Only the message body is shown, as the title; the title field is not used here.
        // Vibration waits 0 ms, vibrates 250 ms, pauses 250 ms and vibrates 250 ms again, and the
        // light blinks 1000 ms on and 1000 ms off.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId != null ? channelId : "")
                        .setSmallIcon(R.drawable.ic_push)
                        .setColor(getResources().getColor(R.color.bt_white_pressed))
                        .setContentTitle(message)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{0, 250, 250, 250})
                        .setLights(ContextCompat.getColor(this,
                                R.color.bt_white_pressed), 1000, 1000)
                        .setContentIntent(pendingIntent);
        if (largeIcon != null) {
            notificationBuilder.setLargeIcon(largeIcon);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId == null ? "" : channelId);
        }
        notificationManager.notify(count, notificationBuilder.build());
        count++;
    }

    /**
     * Builds the subscription notification, which shows the title and body, uses the default sound
     * and opens SubscriptionActivity_ above its parent stack.
     */
    private void buildSubscriptionNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        Uri defaultSoundUri
                = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SubscriptionActivity_.class);
        try {
            Intent resultIntent = SubscriptionActivity_
                    .intent(getApplicationContext())
                    .get();
            stackBuilder.addNextIntent(resultIntent);
        } catch (NumberFormatException e) {
            Timber.e(e);
        }

        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, SUBSCRIPTION_CHANNEL)
                        .setSmallIcon(R.drawable.ic_push)
                        .setColor(getResources().getColor(R.color.bt_white_pressed))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{0, 250, 250, 250})
                        .setLights(ContextCompat
                                .getColor(this, R.color.notification_led), 1000, 1000)
                        .setContentIntent(pendingIntent);
        // The channel is looked up under the SUBSCRIPTION_CHANNEL key; the subscription string is
        // used as its name only when the channel has to be created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = channelsManager.getNotificationChannelId(SUBSCRIPTION_CHANNEL);
            if (channelId == null) {
                channelId = channelsManager
                        .createNotificationChannel(SUBSCRIPTION_CHANNEL, getString(R.string.subscription));
            }
            notificationBuilder.setChannelId(channelId);
        }
        notificationManager.notify(count, notificationBuilder.build());
        count++;
    }

    /**
     * Builds the plain notification for any other type, opening the app's launch activity; when
     * the package has no launch intent, the stack gets no intent.
     */
    private void buildSimpleNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        Uri defaultSoundUri
                = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        try {
            Intent resultIntent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            if (resultIntent != null) {
                stackBuilder.addNextIntent(resultIntent);
            }
        } catch (NumberFormatException e) {
            Timber.e(e);
        }

        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, SUBSCRIPTION_CHANNEL)
                        .setSmallIcon(R.drawable.ic_push)
                        .setColor(getResources().getColor(R.color.netwa))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{0, 250, 250, 250})
                        .setLights(ContextCompat
                                .getColor(this, R.color.notification_led), 1000, 1000)
                        .setContentIntent(pendingIntent);
        // Uses the same channel key as the subscription notification; the app name is passed only
        // when no channel is found for that key, so both kinds of notification can share one
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = channelsManager.getNotificationChannelId(SUBSCRIPTION_CHANNEL);
            if (channelId == null) {
                channelId = channelsManager
                        .createNotificationChannel(SUBSCRIPTION_CHANNEL, getString(R.string.app_name));
            }
            notificationBuilder.setChannelId(channelId);
        }
        notificationManager.notify(count, notificationBuilder.build());
        count++;
    }
}
