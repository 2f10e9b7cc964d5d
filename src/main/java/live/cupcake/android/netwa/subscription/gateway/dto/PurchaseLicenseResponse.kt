/*
 * License expiry, difference text and product description, each of them nullable.
 */
package live.cupcake.android.netwa.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
class PurchaseLicenseResponse(
    val licenseExpires: Long?,
    val licenseDiff: String?,
    val productDescription: ProductDescriptionResponse?
)
