package live.cupcake.android.netwa.dao

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.AddProfileResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Adds a profile of one messenger (answering its pid) or names a tracked profile.
 */
interface ProfileApi {

    @FormUrlEncoded
    @POST("act/addTG")
    suspend fun addTelegramProfile(@FieldMap fields: Map<String, String>): AddProfileResponse

    @FormUrlEncoded
    @POST("act/addWA")
    suspend fun addWhatsAppProfile(@FieldMap fields: Map<String, String>): AddProfileResponse

    @FormUrlEncoded
    @POST("act/addVK")
    suspend fun addVkontakteProfile(@FieldMap fields: Map<String, String>): AddProfileResponse

    @FormUrlEncoded
    @POST("act/addNickname")
    suspend fun addNickname(@FieldMap fields: Map<String, String>): BaseResponse
}
