/*
 * Gson model of a license that holds a nullable expiry value and profile count.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
data class LicenseResponse(
    val expires: Long?,
    val profiles: Int?
)
