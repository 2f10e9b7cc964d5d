/*
 * Declares the Retrofit call that posts form fields to act/getAndroidProducts and suspends until
 * the body is parsed into a SubscriptionResponse.
 */
package live.cupcake.android.netwa.subscription.api3

import live.cupcake.android.netwa.core.subscription.gateway.dto.SubscriptionResponse

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionApi {
    @FormUrlEncoded
    @POST("act/getAndroidProducts")
    suspend fun fetchAndroidProducts(
        @FieldMap params: Map<String, String>
    ): SubscriptionResponse
}
