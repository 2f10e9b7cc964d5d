/*
 * Holds warning-before-purchase settings from JSON: header, message ("msg"), an enable flag, a
 * first-purchase flag, button labels, and whether next is drawn red ("nextIsRed").
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All flags are nullable Booleans, so callers must choose a default when a key is absent.
 */
@Keep
data class WarningBeforePurchaseResponse(
    val header: String?,
    @SerializedName("msg")
    val message: String?,
    @SerializedName("enable")
    val isEnabled: Boolean?,
    @SerializedName("showOnFirstPurchase")
    val shouldShowOnFirstPurchase: Boolean?,
    val next: String?,
    val cancel: String?,
    @SerializedName("nextIsRed")
    val isNextRed: Boolean?
)
