/*
 * Turns Firebase Cloud Messaging data messages into Android notifications, and sends refreshed
 * push tokens to the auth use case. onMessageReceived reads pid, title, body, icon and type from
 * the data map, then runs one of three builders inside runBlocking. Each builder fills a deep-link
 * bundle, gets a NotificationCompat.Builder from createBaseBuilder and posts the result.
 * Dependencies are resolved lazily from Koin's root scope, so none is looked up until a message or
 * token arrives. Failures while handling a message go to one shared handler that reports and logs
 * them.
 */
package live.cupcake.android.netwa.pushNotification.gateway.service

import android.annotation.SuppressLint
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
import com.welrario.log.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.auth.domain.gateway.AuthUseCase
import live.cupcake.android.netwa.di.gateway.PushNotificationGateway
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.pushNotification.gateway.switcher.PushNotificationsBus
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.ErrorReporter
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.extensions.dpToPx
import org.koin.android.ext.android.getKoin
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class MessagingService : FirebaseMessagingService() {
    /**
     * Each dependency below is fetched from Koin's root scope on first access and then cached by
     * lazy for the life of the service instance.
     */
    private val trackingRepository: TrackingProfilesGateway by lazy {
        getKoin().rootScope.get()
    }
    private val channelManager: PushNotificationGateway by lazy {
        getKoin().rootScope.get()
    }
    /**
     * Both notify calls go through ?. on this value, so if Koin yields null, nothing is shown and
     * no error is raised.
     */
    private val notificationManager: NotificationManager? by lazy {
        getKoin().rootScope.get()
    }
    private val tokenRepository: AuthUseCase by lazy {
        getKoin().rootScope.get()
    }
    private val deviceInfo: BuildInfo by lazy {
        getKoin().rootScope.get()
    }
    private val pushNotificationsBus: PushNotificationsBus by lazy {
        getKoin().rootScope.get()
    }

    /**
     * The companion is a KoinComponent so the reporter can be injected once and shared by every
     * service instance along with the handler.
     */
    companion object : KoinComponent {
        private val logger: ErrorReporter by inject()
        /**
         * The handler serves two roles: it is installed in the runBlocking context, and the catch
         * block below also calls it directly.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            logger.captureException(exception)
            Timber.e(exception)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing or non-numeric pid becomes -1, and that value is still passed on as the
        // profile id. For example, "abc" gives -1L.
        val trackingId = remoteMessage.data["pid"]?.toLongOrNull() ?: -1L
        val title = remoteMessage.data["title"] ?: ""
        val content = remoteMessage.data["body"] ?: ""
        val image = remoteMessage.data["icon"] ?: ""
        runBlocking(exceptionHandler) {
            try {
            // "1" means a profile notification, and "2" or "3" means a subscription notification.
            // Any other value, including a missing or non-numeric type, falls to the default
            // notification.
            when (remoteMessage.data["type"]?.toIntOrNull()) {
                1 -> {
                    val resumed = pushNotificationsBus.resumedAt
                    // the profile is already on screen: refresh it instead of notifying
                    if (resumed == null || resumed != trackingId) {
                        buildNotification(trackingId, content, image)
                    } else {
                        pushNotificationsBus.trigger.postValue(Unit)
                    }
                }
                2, 3 -> {
                    buildSubscriptionNotification(title, content)
                }
                else -> buildDefaultNotification(trackingId, title, content)
            }
            } catch (e: Exception) {
                // runBlocking rethrows failures rather than handing them to a
                // CoroutineExceptionHandler, so without this catch they would escape
                // onMessageReceived.
                exceptionHandler.handleException(coroutineContext, e)
            }
        }
    }

    override fun onNewToken(token: String) {
        // This blocks the calling thread until registration finishes. A failure is only logged and
        // is not retried here.
        runBlocking {
            try {
                tokenRepository.registerPushToken(token)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }


    @SuppressLint("NewApi")
    private suspend fun buildNotification(id: Long, body: String, image: String) {
        // When the profile is null, the channel is created with the id "null", because a null id
        // is turned into that string. If createChannel also returns null, the channel id falls
        // back to an empty string.
        val trackingProfile = trackingRepository.getTrackingProfile(id)
        val channelId = if (deviceInfo.sdkVersion >= Build.VERSION_CODES.O) {
            trackingProfile?.notificationChannelId ?: channelManager.createChannel(
                trackingProfile?.id.toString(),
                trackingProfile?.name
            ) ?: ""
        } else ""


        val bundle = Bundle().apply {
            putLong("id", id)
            putParcelable("destination", NullableInt(R.id.statistics))
            putBoolean("isFromPush", true)
        }

        // The profile's own ringtone URI is used when one is set; otherwise the system default
        // notification sound is used.
        val sound = trackingProfile?.ringtone?.uri?.let {
            Uri.parse(it)
        } ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder =
            createBaseBuilder(bundle, channelId, body, sound = sound)

        attachLargeIcon(image, builder)

        val notification = builder.build()
        showNotification(id, notification)
    }

    private fun createBaseBuilder(
        bundle: Bundle,
        channelId: String,
        title: String?,
        body: String? = null,
        sound: Uri
    ): NotificationCompat.Builder {
        // The intent always opens the auth destination. The bundle carries the real target under
        // "destination" as arguments for that screen.
        val pendingIntent = NavDeepLinkBuilder(this)
            .setGraph(R.navigation.main)
            .setDestination(R.id.auth)
            .setArguments(bundle)
            .createPendingIntent()

        val builder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.push_notification)
            setContentTitle(title)
            setContentText(body)
            setSound(sound)
            setAutoCancel(true)
            setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            // The vibration pattern is no initial delay, then 250 ms on, 250 ms off and 250 ms on.
            setVibrate(longArrayOf(0, 250, 250, 250))
            setLights(ContextCompat.getColor(this@MessagingService, R.color.daisyBush), 1000, 1000)
            setContentIntent(pendingIntent)
        }
        return builder
    }

    private fun attachLargeIcon(image: String, builder: NotificationCompat.Builder) {
        try {
            // submit().get() blocks until Glide returns a 64 dp circle-cropped bitmap. Any
            // throwable is logged as a warning, and the notification is then posted without a
            // large icon.
            val options = Glide.with(applicationContext)
                .asBitmap()
                .load(image)
                .apply(RequestOptions.circleCropTransform())
                .submit(64f.dpToPx().toInt(), 64f.dpToPx().toInt()).get()
            if (options != null) {
                builder.setLargeIcon(options)
            }
        } catch (err: Throwable) {
            Timber.w("Failed to load image $image")
        }
    }

    private suspend fun showNotification(id: Long, notification: Notification) {
        // The uptime in milliseconds, converted to Int, serves as the notification id, so each new
        // notification usually gets a fresh slot.
        val messageId = SystemClock.uptimeMillis().toInt()
        // remember which profile this notification belongs to
        channelManager.insertEntry(messageId, id)
        notificationManager?.notify(messageId, notification)
    }

    @SuppressLint("NewApi")
    private suspend fun buildDefaultNotification(id: Long, title: String, body: String) {
        // This default path links to the statistics destination for the given id, but it posts
        // into the shared "subscription" channel.
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val bundle = Bundle().apply {
            putLong("id", id)
            putParcelable("destination", NullableInt(R.id.statistics))
            putBoolean("isFromPush", true)
        }

        val builder = createBaseBuilder(
            bundle = bundle,
            channelId = "subscription",
            title = title,
            body = body,
            sound = sound
        )

        // channels below 26 don't really matter
        if (deviceInfo.sdkVersion >= Build.VERSION_CODES.O)
            // The builder already exists at this point; the channel only has to exist before
            // notify is called.
            channelManager.createChannel(
                "subscription",
                getString(R.string.app_name)
            )


        val notification = builder.build()
        showNotification(id, notification)
    }

    @SuppressLint("NewApi")
    private suspend fun buildSubscriptionNotification(title: String, body: String) {
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val bundle = Bundle().apply {
            // Unlike the other two paths, this bundle has no "id", because subscription messages
            // are not tied to a profile.
            putParcelable("destination", NullableInt(R.id.subscription))
            putBoolean("isFromPush", true)
        }
        // subscription notifications always go into a specified channel.
        val builder = createBaseBuilder(
            bundle = bundle,
            channelId = "subscription",
            title = title,
            body = body,
            sound = sound
        )

        // channels below 26 don't really matter
        if (deviceInfo.sdkVersion >= Build.VERSION_CODES.O)
            channelManager.createChannel(
                "subscription",
                getString(R.string.app_name)
            )

        // this id always overwrites the previous notification
        notificationManager?.notify(101, builder.build())
    }
}
