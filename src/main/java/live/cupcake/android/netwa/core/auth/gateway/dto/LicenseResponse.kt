/*
 * Nested license data with a Long licenseExpires and an Int profiles, both nullable.
 */
package live.cupcake.android.netwa.core.auth.gateway.dto

import androidx.annotation.Keep

@Keep
data class LicenseResponse(
    val licenseExpires: Long?, val profiles: Int?
)
