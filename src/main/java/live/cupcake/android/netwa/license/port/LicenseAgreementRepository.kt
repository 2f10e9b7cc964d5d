/*
 * Read-and-accept port with the same two signatures as LicenseAgreementRefresher, but with no
 * refresh.
 */
package live.cupcake.android.netwa.license.port

import live.cupcake.android.netwa.license.model.LicenseAgreement

interface LicenseAgreementRepository {
    suspend fun getLicenseAgreement(): LicenseAgreement?
    suspend fun acceptLicenseAgreement(version: String)
}
