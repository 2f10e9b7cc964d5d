/*
 * Declares the Retrofit interface for the three authentication endpoints, each sending its
 * parameter map as form-url-encoded POST fields. activate and updatePackageName return the generic
 * BaseResponse, while auth returns an AuthResponse that AuthRemoteGateway converts into a Session.
 */
package live.cupcake.android.netwa.auth.gateway.remote

import live.cupcake.android.netwa.core.auth.gateway.dto.AuthResponse
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {
    @FormUrlEncoded
    @POST("act/2")
    suspend fun activate(@FieldMap params: Map<String, @JvmSuppressWildcards String>): BaseResponse

    @FormUrlEncoded
    @POST("act/updatePackageName")
    suspend fun updatePackageName(@FieldMap params: Map<String, @JvmSuppressWildcards String>): BaseResponse

    @FormUrlEncoded
    @POST("act/1")
    suspend fun auth(@FieldMap params: Map<String, @JvmSuppressWildcards String>): AuthResponse

}
