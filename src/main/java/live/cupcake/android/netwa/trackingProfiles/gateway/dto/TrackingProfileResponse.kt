/*
 * Describes one tracked profile as the server sends it: identifiers, network, display name and
 * photo, online state, statistics and status color.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
class TrackingProfileResponse(
    val pid: Long?,
    val network: String?,
    val profileId: String?,
    val name: String?,
    val photo: String?,
    val online: Int?,
    val lastOnline: Long?,
    val onlineStats: String?,
    val needPush: Int?,
    val onlineStatusColor: OnlineStatusColorResponse?
) : BaseResponse()
