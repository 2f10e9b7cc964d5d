package live.cupcake.android.netwa.subscription.api2

import live.cupcake.android.netwa.subscription.gateway.dto.PurchaseResponse
import retrofit2.x.c
import retrofit2.x.d
import retrofit2.x.l_2

interface SubscriptionApi {

  /**
   * The params map is sent as form-encoded fields on a POST to this path.
   */
  @d
  @l_2("act/restoreAndroidPayment")
  suspend fun restoreAndroidPayment(@c params: Map<String, String>): PurchaseResponse
}
