/*
 * Adds an optional license to the fields that BaseResponse provides.
 */
package live.cupcake.android.netwa.subscription.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
class PurchaseResponse(
    val license: PurchaseLicenseResponse?
) : BaseResponse()
