/*
 * Domain license agreement: the agreement, its version and an optional accepted version.
 */
package live.cupcake.android.netwa.license.model

data class LicenseAgreement(
    val agreement: String,
    val version: String,
    val acceptedVersion: String?
)
