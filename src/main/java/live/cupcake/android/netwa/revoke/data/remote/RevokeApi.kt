/*
 * Declares a Retrofit call that sends the map as form-encoded fields in a POST to act/deleteAll
 * and suspends until a BaseResponse is parsed.
 */
package live.cupcake.android.netwa.revoke.data.remote

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RevokeApi {
    @FormUrlEncoded
    @POST("act/deleteAll")
    suspend fun deleteAll(@FieldMap map: Map<String, String>): BaseResponse
}
