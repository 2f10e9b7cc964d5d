/*
 * Holds a tracked profile's stored data: network identity, name, avatar, online status and stats,
 * notification settings, list position and ringtone.
 */
package live.cupcake.android.netwa.trackingprofile.entity

import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone

data class TrackingProfileEntity(
    val id: Long,
    val socialNetwork: String,
    val profileId: String,
    val name: String,
    val avatar: String,
    val lastOnline: Long,
    val onlineStats: String,
    val isPushNotificationEnabled: Boolean,
    val onlineStatusColor: Int,
    val notificationChannelId: String,
    val isOnline: Boolean,
    val position: Int,
    val ringtone: Ringtone
)
