/*
 * Retrofit endpoint that posts restore-payment parameters as form fields and suspends until the
 * PurchaseResponse body is parsed.
 */
package live.cupcake.android.netwa.subscription.api2

import live.cupcake.android.netwa.subscription.gateway.dto.PurchaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionApi {

  @FormUrlEncoded
  @POST("act/restoreAndroidPayment")
  suspend fun restoreAndroidPayment(@FieldMap params: Map<String, String>): PurchaseResponse
}
