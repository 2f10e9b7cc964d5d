/*
 * Converts between the stored license-agreement entity and the domain model. It also builds
 * entities from a network response plus an accepted version supplied separately.
 */
package live.cupcake.android.netwa.license.gateway

import live.cupcake.android.netwa.license.gateway.entity.LicenseAgreementEntity
import live.cupcake.android.netwa.license.model.LicenseAgreement
import live.cupcake.android.netwa.licenseAgreement.gateway.dto.LicenseAgreementResponse

class LicenseAgreementMapper {

    fun toModel(entity: LicenseAgreementEntity): LicenseAgreement =
        entity.run {
            LicenseAgreement(
                agreement = agreement,
                version = version,
                acceptedVersion = acceptedVersion
            )
        }

    fun toEntity(response: LicenseAgreementResponse, acceptedVersion: String?): LicenseAgreementEntity =
        LicenseAgreementEntity(
            agreement = response.agreement.orEmpty(),
            version = response.agreementVersion.orEmpty(),
            acceptedVersion
        )

}
