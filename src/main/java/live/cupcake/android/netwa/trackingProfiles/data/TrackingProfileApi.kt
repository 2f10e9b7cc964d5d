/*
 * Declares the Retrofit calls for tracking profiles: each one posts a form-encoded field map to a
 * path under act/ and suspends until the body is parsed, and TrackingProfileMapper turns the feed
 * and package results into domain objects.
 */
package live.cupcake.android.netwa.trackingProfiles.data

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.PackagesInfoResponse
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.TrackingProfileListResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TrackingProfileApi {

    @FormUrlEncoded
    @POST("act/feed")
    suspend fun getFeed(
        @FieldMap fields: Map<String, String>
    ): TrackingProfileListResponse

    @FormUrlEncoded
    @POST("act/getPackageInfo")
    suspend fun getPackagesInfo(
        @FieldMap fields: Map<String, String>
    ): PackagesInfoResponse

    /**
     * Delete and push-switch return only a BaseResponse, so callers learn whether the call
     * succeeded but get no updated profile back.
     */
    @FormUrlEncoded
    @POST("act/delete")
    suspend fun deleteTrackingProfile(
        @FieldMap fields: Map<String, String>
    ): BaseResponse

    @FormUrlEncoded
    @POST("act/pushSwitch")
    suspend fun updatePushSwitch(
        @FieldMap fields: Map<String, String>
    ): BaseResponse

}
