/*
 * Serves the license agreement from the local DAO and refreshes it from the API. A refresh fetches
 * from the network, keeps the stored accepted version, saves the new entity and returns it as a
 * domain model.
 */
package live.cupcake.android.netwa.license.gateway

import live.cupcake.android.netwa.license.gateway.data.LicenseAgreementApi
import live.cupcake.android.netwa.license.gateway.data.LicenseAgreementDao
import live.cupcake.android.netwa.license.model.LicenseAgreement
import live.cupcake.android.netwa.license.port.LicenseAgreementRefresher

class LicenseAgreementBoundGateway(
    private val api: LicenseAgreementApi,
    private val converter: LicenseAgreementMapper,
    private val dao: LicenseAgreementDao
) : LicenseAgreementRefresher {


    /**
     * Every stored row is mapped before the first one is taken; the result is null when the DAO
     * returns no rows.
     */
    override suspend fun getLicenseAgreement(): LicenseAgreement? {
        return dao.getAllLicenseAgreements()
            .map { converter.toModel(it) }
            .firstOrNull()
    }

    override suspend fun acceptLicenseAgreement(version: String) {
        dao.markLicenseAgreementAccepted(version)
    }

    override suspend fun refreshLicenseAgreement(params: Map<String, String>): LicenseAgreement {
        // The network call comes first, so if it throws, nothing is read or saved locally.
        val dto = api.fetchLicenseAgreement(params)
        // Carry over the version the user already accepted
        val firstAcceptedVersion = dao.getAllLicenseAgreements().firstOrNull()?.acceptedVersion
        return converter.toEntity(dto, firstAcceptedVersion)
            .also { dao.saveLicenseAgreement(it) }
            .let { converter.toModel(it) }
    }

}
