/*
 * Creates, re-sounds and deletes Android notification channels through an optional
 * NotificationManager, and records which notification ids belong to which statistics id in a local
 * store. An Android channel's sound cannot be changed once the channel exists, so a sound change
 * makes a new channel under a random UUID id, copies the old channel or builds default settings,
 * then deletes the old channel. Each channel method returns null or false when no manager is
 * available.
 */
package live.cupcake.android.netwa.di.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.welrario.log.R
import live.cupcake.android.netwa.di.channel.dao.PushNotificationStore
import live.cupcake.android.netwa.di.channel.entity.PushNotificationEntity
import live.cupcake.android.netwa.di.gateway.PushNotificationGateway
import java.util.UUID

class PushNotificationLocalGateway(
    private val context: Context,
    private val notificationManager: NotificationManager?,
    private val dao: PushNotificationStore
) : PushNotificationGateway {
    /**
     * Copies only the lights, vibration and sound settings under the given id; other settings of
     * the source channel are not carried over.
     */
    private fun copyChannel(channel: NotificationChannel, channelId: String): NotificationChannel {
        val copy = NotificationChannel(channelId, channel.name, channel.importance).apply {
            enableLights(channel.shouldShowLights())
            lightColor = channel.lightColor

            // The pattern comes first: setting one turns vibration on again.
            vibrationPattern = channel.vibrationPattern
            enableVibration(channel.shouldVibrate())

            setSound(channel.sound, channel.audioAttributes)
        }

        return copy
    }

    /**
     * High-importance channel with lights in the app's colour, vibration and the device's default
     * notification sound.
     */
    private fun createDefaultChannel(channelId: String, name: String) = NotificationChannel(
        channelId, name, NotificationManager.IMPORTANCE_HIGH).apply {
        enableLights(true)
        lightColor = ContextCompat.getColor(context, R.color.daisyBush)

        enableVibration(true)
        // Alternates off and on in milliseconds: start at once, buzz 250, pause 250, buzz 250.
        vibrationPattern = longArrayOf(0, 250, 250, 250)

        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
    }

    override suspend fun deleteById(id: Int) {
        dao.delete(id)
    }

    override suspend fun deleteChannel(channelId: String): Boolean {
        // Returns true whenever a manager exists, even if no channel had that id.
        val manager = notificationManager ?: return false
        manager.deleteNotificationChannel(channelId)
        return true

    }

    override suspend fun getIdsFor(statisticsId: Long): List<Int> {
        // Returns only the notification ids of the stored rows; an empty list if none match.
        return dao.findByStatisticsId(statisticsId).map(PushNotificationEntity::id)
    }

    override suspend fun insertEntry(id: Int, statisticsId: Long) {
        // Stores one row per call.
        dao.insertAll(entities = arrayOf(PushNotificationEntity(id, statisticsId)))
    }

    /**
     * Callers must keep the returned id, because the channel they passed in is deleted. For
     * example, changing the sound of "a" returns a new UUID id and removes "a".
     */
    override suspend fun updateChannelSound(channelId: String, sound: String): String? {
        val manager = notificationManager ?: return null

        val newId = UUID.randomUUID().toString()
        val oldChannel = manager.getNotificationChannel(channelId)

        val newChannel = if (oldChannel == null) {
            // With no old channel, the new one takes default settings and is named "User "
            // followed by its new id.
            createDefaultChannel(newId, String.format("User %s", newId))
        } else {
            copyChannel(oldChannel, newId)
        }
        // Applied after copying, so it replaces any copied sound.
        newChannel.setSound(Uri.parse(sound), null)

        // The new channel is created before the old one is deleted, so one of them always exists.
        manager.createNotificationChannel(newChannel)
        deleteChannel(channelId)

        return newId
    }

    override suspend fun createChannel(channelId: String, name: String?): String? {
        val manager = notificationManager ?: return null

        // A null name gives a title of "User " followed by the channel id.
        val channelTitle = name ?: String.format("User %s", channelId)
        val channel = createDefaultChannel(channelId, channelTitle)
        manager.createNotificationChannel(channel)

        return channelId
    }
}
