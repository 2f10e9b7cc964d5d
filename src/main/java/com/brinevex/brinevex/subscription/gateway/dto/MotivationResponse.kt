/*
 * Gson model of motivation texts and button labels. Only message is renamed, and it is read from
 * the JSON key msg.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotivationResponse(
    val header: String?,
    @SerializedName("msg") val message: String?,
    val next: String?,
    val cancel: String?,
    val positiveResponse: String?,
    val negativeResponse: String?
)
