package live.cupcake.android.netwa.statistics.gateway.api

import live.cupcake.android.netwa.statistics.gateway.dto.StatisticsListResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StatisticsApi {
    /**
     * The params carry the session fields, the profile's pid and the hash, as form fields.
     */
    @FormUrlEncoded
    @POST("act/profileStats")
    suspend fun fetchStatistics(
        @FieldMap params: Map<String, String>
    ): StatisticsListResponse
}
