/*
 * Flattens a PurchaseResponse into a PurchaseLicense, reading the license and its product
 * description through safe calls.
 */
package live.cupcake.android.netwa.subscription.converter

import live.cupcake.android.netwa.subscription.gateway.dto.PurchaseResponse
import live.cupcake.android.netwa.purchase.model.PurchaseLicense

class PurchaseLicenseConverter {

  fun toPurchaseLicense(response: PurchaseResponse): PurchaseLicense {
    // Each field falls back to 0, 0.0 or an empty string when the license, the product description
    // or the value itself is null, so a response with no license still yields a PurchaseLicense
    // holding only defaults.
    val expiresAt = response.license?.licenseExpires ?: 0L
    val status = response.license?.productDescription?.status ?: 0
    val productId = response.license?.productDescription?.productId ?: ""
    val country = response.license?.productDescription?.country ?: 0
    val description = response.license?.licenseDiff ?: ""
    val duration = response.license?.productDescription?.duration ?: 0L
    val price = response.license?.productDescription?.price ?: 0.0
    val profilesAmount = response.license?.productDescription?.profileCount ?: 0
    return PurchaseLicense(
      expiresAt = expiresAt,
      status = status,
      description = description,
      country = country,
      productId = productId,
      duration = duration,
      profilesAmount = profilesAmount,
      price = price
    )
  }
}
