/*
 * Turns incoming Firebase data messages into Android notifications and forwards refreshed device
 * tokens to the auth domain. onMessageReceived reads the payload fields, then starts a coroutine
 * that picks one of three builders by the "type" field. Each builder makes a bundle of deep-link
 * arguments, gets a builder from createNotificationBuilder and, on Android O and later, makes sure
 * a channel exists. The tracking and default paths post through showNotification, which registers
 * the notification id with the push gateway before posting it.
 */
package com.brinevex.brinevex.pushNotification.gateway.service

import android.app.Notification
import android.app.NotificationManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brinevex.brinevex.auth.domain.boundary.AuthDomain
import com.brinevex.brinevex.common.extensions.dpToPx
import com.brinevex.brinevex.infrastructure.util.NullableInt
import com.brinevex.brinevex.infrastructure.util.Sentry
import com.brinevex.brinevex.pushNotification.domain.boundary.PushNotificationGateway
import com.brinevex.brinevex.trackingProfiles.domain.boundary.TrackingProfilesGateway
import com.welrario.log.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class MessagingService : FirebaseMessagingService() {

    /**
     * The companion is a KoinComponent so its Sentry instance can be injected outside any Android
     * context; the handler is shared by every coroutine launched from onMessageReceived.
     */
    companion object : KoinComponent {
        private val sentry: Sentry by inject()
        /**
         * Any exception thrown while building or posting a notification ends here: it is reported
         * to Sentry and logged.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            sentry.captureException(exception)
            Timber.a(exception)
        }
    }

    private val trackingProfilesGateway: TrackingProfilesGateway by inject()

    private val pushNotificationGateway: PushNotificationGateway by inject()

    private val pushGateway: PushNotificationGateway by inject()

    private val notificationManager: NotificationManager? by inject<NotificationManager>()

    private val authDomain by inject<AuthDomain>()

    /**
     * Every notification opens the auth destination of the main graph, with the bundle passed as
     * its arguments. Callers put "destination" and "isFromPush" into that bundle.
     */
    private fun createNotificationBuilder(bundle: Bundle, channelId: String, title: String, text: String? = null, sound: Uri): NotificationCompat.Builder {

        val pendingIntent = NavDeepLinkBuilder(this)
                .setGraph(R.navigation.main)
                .setDestination(R.id.auth)
                .setArguments(bundle)
                .createPendingIntent()

        return NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.push_notification)
            setContentTitle(title)
            setContentText(text)
            setAutoCancel(true)
            setSound(sound)
            priority = NotificationManager.IMPORTANCE_HIGH
            // The pattern waits 0 ms, vibrates 250 ms, pauses 250 ms and vibrates 250 ms.
            setVibrate(longArrayOf(0, 250, 250, 250))
            // The LED blinks in the notification_led colour, 1000 ms on and 1000 ms off.
            setLights(ContextCompat.getColor(this@MessagingService, R.color.notification_led), 1000, 1000)
            setContentIntent(pendingIntent)
        }
    }

    private fun loadLargeIcon(url: String, builder: NotificationCompat.Builder) {
        try {
            // submit(...).get() blocks the coroutine's thread until the 64 dp bitmap is loaded or
            // fails.
            val largeIcon = Glide
                    .with(applicationContext)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.L())
                    .submit(64f.dpToPx().toInt(), 64f.dpToPx().toInt())
                    .get()

            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon)
            }
        } catch (e: Throwable) {
            // Any failure, including an empty URL, is only logged, and the notification is still
            // posted without a large icon.
            Timber.c("Failed to load image $url")
        }
    }

    /**
     * The id is registered with the gateway before notify, so the push id is recorded for the
     * notification id before it is shown.
     */
    private suspend fun showNotification(pushId: Long, notification: Notification) {
        // Uptime in milliseconds, truncated to Int, gives each notification its own id, so later
        // notifications don't replace earlier ones.
        val notificationId = SystemClock.uptimeMillis().toInt()
        pushGateway.registerNotification(notificationId, pushId)
        notificationManager?.notify(notificationId, notification)
    }

    internal suspend fun buildDefaultNotification(id: Long, title: String, body: String) {
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val bundle = Bundle().apply {
            putLong("id", id)
            putParcelable("destination", NullableInt(R.id.statistics))
            putBoolean("isFromPush", true)
        }

        val builder = createNotificationBuilder(bundle, "subscription", title, body, sound)

        // Channels exist only from Android O; on older versions the channel id passed to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pushNotificationGateway.ensureNotificationChannel("subscription", getString(R.string.app_name))
        }

        val notification = builder.build()
        showNotification(id, notification)
    }

    internal suspend fun buildSubscriptionNotification(title: String, body: String) {
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val bundle = Bundle().apply {
            putParcelable("destination", NullableInt(R.id.subscription))
            putBoolean("isFromPush", true)
        }

        val builder = createNotificationBuilder(bundle, "subscription", title, body, sound)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pushNotificationGateway.ensureNotificationChannel("subscription", getString(R.string.app_name))
        }

        // The fixed id 101 means each new subscription notification replaces the previous one, and
        // it is not registered through showNotification.
        notificationManager?.notify(101, builder.build())
    }

    internal suspend fun buildNotification(id: Long, title: String, iconUrl: String) {

        val trackingProfile = trackingProfilesGateway.getTrackingProfile(id)

        // On O and later this uses the profile's stored channel, then the channel created for the
        // profile, then ""; before O it is always "".
        val channelId = run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                trackingProfile?.notificationChannelId ?: pushNotificationGateway.ensureNotificationChannel(
                        trackingProfile?.id.toString(),
                        trackingProfile?.name
                ) ?: ""
            } else {
                ""
            }
        }

        val bundle = Bundle().apply {
            putLong("id", id)
            putParcelable("destination", NullableInt(R.id.statistics))
            putBoolean("isFromPush", true)
        }

        // The profile's ringtone URI is parsed when present; otherwise the system default
        // notification sound is used.
        val sound = trackingProfile
                ?.ringtone
                ?.uri
                ?.let { Uri.parse(it) }
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = createNotificationBuilder(bundle, channelId, title, sound = sound)
        loadLargeIcon(iconUrl, builder)
        val notification = builder.build()
        showNotification(id, notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing or non-numeric "pid" becomes -1, and missing text fields become "".
        val id = remoteMessage.data["pid"]?.toLongOrNull() ?: -1L
        val title = remoteMessage.data["title"] ?: ""
        val body = remoteMessage.data["body"] ?: ""
        val iconUrl = remoteMessage.data["icon"] ?: ""
        GlobalScope.launch(exceptionHandler) {
            val type = remoteMessage.data["type"]?.toIntOrNull()
            // For example, type "1" builds a tracking-profile notification, "2" or "3" a
            // subscription notification, and a missing or unparsable type a default notification.
            when (type) {
                1 -> buildNotification(id, body, iconUrl)
                2, 3 -> buildSubscriptionNotification(title, body)
                else -> buildDefaultNotification(id, title, body)
            }
        }
    }

    override fun onNewToken(token: String) {
        // This coroutine has no exception handler; failures from updateDeviceToken are caught and
        // logged here.
        GlobalScope.launch {
            try {
                authDomain.updateDeviceToken(token)
            } catch (exception: Exception) {
                Timber.b(exception)
            }
        }
    }
}
