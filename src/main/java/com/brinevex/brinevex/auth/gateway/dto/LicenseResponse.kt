/*
 * Nullable license details nested in AuthResponse: a Long expiry value and an Int profile count.
 */
package com.brinevex.brinevex.auth.gateway.dto

import androidx.annotation.Keep

@Keep
data class LicenseResponse (
    val licenseExpires: Long?,
    val profiles: Int?
)
