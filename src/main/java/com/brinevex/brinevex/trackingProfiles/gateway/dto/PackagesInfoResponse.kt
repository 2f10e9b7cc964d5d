/*
 * This response carries three nullable string lists named relevant, deprecated and malware, along
 * with the base response fields.
 */
package com.brinevex.brinevex.trackingProfiles.gateway.dto

import androidx.annotation.Keep

import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class PackagesInfoResponse(
    val relevant: List<String>?,
    val deprecated: List<String>?,
    val malware: List<String>?,
) : BaseResponse()
