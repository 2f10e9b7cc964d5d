/*
 * Storage operations the gateway uses: list all stored agreements, record an accepted version, and
 * save a fetched agreement entity.
 */
package live.cupcake.android.netwa.license.gateway.data

import live.cupcake.android.netwa.license.gateway.entity.LicenseAgreementEntity

interface LicenseAgreementDao {
    suspend fun getAllLicenseAgreements(): List<LicenseAgreementEntity>

    suspend fun markLicenseAgreementAccepted(version: String)

    suspend fun saveLicenseAgreement(entity: LicenseAgreementEntity)
}
