/*
 * Declares suspend operations that delete push notification entities, look them up by statistics
 * id, and insert them in bulk.
 */
package live.cupcake.android.netwa.di.channel.dao

import live.cupcake.android.netwa.di.channel.entity.PushNotificationEntity

interface PushNotificationStore {

    suspend fun delete(id: Int)

    suspend fun findByStatisticsId(statisticsId: Long): List<PushNotificationEntity>

    suspend fun insertAll(entities: Array<PushNotificationEntity>)
}
