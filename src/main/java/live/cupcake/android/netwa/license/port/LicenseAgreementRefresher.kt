/*
 * Port for reading, accepting and refreshing the license agreement; LicenseAgreementBoundGateway
 * implements it, and a refresh always returns a non-null agreement.
 */
package live.cupcake.android.netwa.license.port

import live.cupcake.android.netwa.license.model.LicenseAgreement

interface LicenseAgreementRefresher {
    suspend fun getLicenseAgreement(): LicenseAgreement?
    suspend fun acceptLicenseAgreement(version: String)
    suspend fun refreshLicenseAgreement(params: Map<String, String>): LicenseAgreement
}
