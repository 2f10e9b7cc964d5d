/*
 * Contract for creating, re-sounding and deleting notification channels by id, and for recording
 * notification ids under a statistics id.
 */
package live.cupcake.android.netwa.di.gateway

interface PushNotificationGateway {
    suspend fun createChannel(channelId: String, name: String?): String?
    suspend fun updateChannelSound(channelId: String, sound: String): String?
    suspend fun deleteChannel(channelId: String): Boolean

    suspend fun insertEntry(id: Int, statisticsId: Long)
    suspend fun getIdsFor(statisticsId: Long): List<Int>
    suspend fun deleteById(id: Int)
}
