/*
 * Extends BaseResponse with the subscription payload: an information block, the product list,
 * license data and a flag read from "restoreButton" that says whether to show restore.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
class SubscriptionResponse(
    val information: InformationResponse?,
    val items: List<ProductResponse>?,
    val license: LicenseResponse?,
    @SerializedName("restoreButton")
    val shouldShowRestore: Boolean?
) : BaseResponse()
