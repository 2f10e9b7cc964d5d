/*
 * Carries promotion texts and a minimum review time from a gateway response.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the JSON keys msg and minReviewTimeInMilliseconds onto the renamed
 * properties.
 */
@Keep
data class PromotionResponse(
    val header: String?,
    @SerializedName("msg")
    val message: String?,
    val next: String?,
    val cancel: String?,
    val positiveResponse: String?,
    val negativeResponse: String?,
    @SerializedName("minReviewTimeInMilliseconds")
    val minReviewTime: Long?,
)
