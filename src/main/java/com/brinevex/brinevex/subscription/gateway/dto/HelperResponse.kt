/*
 * Gson model for helper texts, with every field nullable.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys msg and freePurchaseButton map onto message and freePurchase.
 */
@Keep
data class HelperResponse(
    val header: String?,
    @SerializedName("msg") val message: String?,
    @SerializedName("freePurchaseButton") val freePurchase: String?,
    val buyTheSubscription: String?
)
