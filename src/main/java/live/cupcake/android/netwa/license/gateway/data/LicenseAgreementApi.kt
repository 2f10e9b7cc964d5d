/*
 * Retrofit endpoint that POSTs the given map as form-encoded fields to act/agreement and returns
 * the parsed LicenseAgreementResponse.
 */
package live.cupcake.android.netwa.license.gateway.data

import live.cupcake.android.netwa.licenseAgreement.gateway.dto.LicenseAgreementResponse

import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LicenseAgreementApi {
    @FormUrlEncoded
    @POST("act/agreement")
    suspend fun fetchLicenseAgreement(@retrofit2.http.FieldMap params: Map<String, String>): LicenseAgreementResponse
}
