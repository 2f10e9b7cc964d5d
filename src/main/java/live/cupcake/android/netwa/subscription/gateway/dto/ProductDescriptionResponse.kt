/*
 * Product description fields, all nullable, kept through code shrinking by @Keep.
 */
package live.cupcake.android.netwa.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
class ProductDescriptionResponse(
    val country: Int?,
    val productId: String?,
    val duration: Long?,
    val profileCount: Int?,
    val price: Double?,
    val status: Int?
)
