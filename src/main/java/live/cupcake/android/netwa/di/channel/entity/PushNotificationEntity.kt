/*
 * Pairs a push notification id with the statistics id used to look it up.
 */
package live.cupcake.android.netwa.di.channel.entity

data class PushNotificationEntity(
    val id: Int,
    val statisticsId: Long
)
