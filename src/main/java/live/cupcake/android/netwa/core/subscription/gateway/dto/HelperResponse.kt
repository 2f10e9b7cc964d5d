/*
 * Helper texts from the gateway: header, message and two button labels, each optional.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HelperResponse(
    val header: String?,
    @SerializedName("msg")
    val message: String?,
    @SerializedName("freePurchaseButton")
    val freePurchase: String?,
    val buyTheSubscription: String?
)
