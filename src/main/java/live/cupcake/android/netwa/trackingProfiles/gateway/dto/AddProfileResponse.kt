/*
 * Holds the server's reply to adding a profile, carrying the new profile's identifier, which may
 * be null.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class AddProfileResponse(
    @SerializedName("pid")
    val id: Long?
) : BaseResponse()
