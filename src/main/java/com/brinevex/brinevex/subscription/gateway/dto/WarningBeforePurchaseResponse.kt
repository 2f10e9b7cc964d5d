/*
 * Holds the texts and on/off flags of a warning shown before purchase, taken from a gateway
 * response, all nullable.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing JSON booleans stay null, so callers must pick defaults; msg, enable, showOnFirstPurchase
 * and nextIsRed map through SerializedName.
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
    val isNextRed: Boolean?,
)
