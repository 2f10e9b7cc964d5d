/*
 * Implements RestoreGateway by sending restore parameters through SubscriptionApi and converting
 * the response with PurchaseLicenseConverter.
 */
package live.cupcake.android.netwa.subscription.converter

import live.cupcake.android.netwa.subscription.api2.SubscriptionApi
import live.cupcake.android.netwa.purchase.model.PurchaseLicense
import live.cupcake.android.netwa.purchase.repository.RestoreGateway

class SubscriptionRemoteGateway(
  private val api: SubscriptionApi,
  private val converter: PurchaseLicenseConverter
) : RestoreGateway {

  override suspend fun restorePurchaseRequest(params: Map<String, String>): PurchaseLicense {
    // Errors from the network call are not caught here and propagate to the caller.
    return converter.toPurchaseLicense(api.restoreAndroidPayment(params))
  }
}
