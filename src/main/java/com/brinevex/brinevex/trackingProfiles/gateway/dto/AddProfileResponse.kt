/*
 * This is the response to adding a profile; Gson maps the JSON key pid to the nullable id.
 */
package com.brinevex.brinevex.trackingProfiles.gateway.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class AddProfileResponse(
    @field:SerializedName("pid") val id: Long?,
) : BaseResponse()
