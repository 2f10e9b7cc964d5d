package live.cupcake.android.netwa.license.gateway.data

import live.cupcake.android.netwa.licenseAgreement.gateway.dto.LicenseAgreementResponse

import retrofit2.x.d
import retrofit2.x.l_2

/**
 * The params map is passed to the "act/agreement" call as is. Keys and values come from the
 * caller.
 */
interface LicenseAgreementApi {
    @d
    @l_2("act/agreement")
    suspend fun fetchLicenseAgreement(@retrofit2.x.c params: Map<String, String>): LicenseAgreementResponse
}
