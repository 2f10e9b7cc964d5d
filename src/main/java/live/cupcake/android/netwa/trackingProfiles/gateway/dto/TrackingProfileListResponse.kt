/*
 * Wraps the server's list of tracking profiles, each parsed as a TrackingProfileResponse; the
 * whole list may be null.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
class TrackingProfileListResponse(
    @SerializedName("response")
    val profiles: List<TrackingProfileResponse>?
) : BaseResponse()
