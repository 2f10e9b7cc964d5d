/*
 * Stored license agreement; rowId is declared in the body, so equals, hashCode and copy leave it
 * out.
 */
package live.cupcake.android.netwa.license.gateway.entity

data class LicenseAgreementEntity(
    val agreement: String,
    val version: String,
    val acceptedVersion: String?
) {
    var rowId = 1L

}
