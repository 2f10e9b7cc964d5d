/*
 * Auth reply body extending BaseResponse, with a nullable numeric user id, uhash string and nested
 * license details.
 */
package com.brinevex.brinevex.auth.gateway.dto

import androidx.annotation.Keep
import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class AuthResponse(
    val userId: Int?,
    val uhash: String?,
    val license: LicenseResponse?
) : BaseResponse()
