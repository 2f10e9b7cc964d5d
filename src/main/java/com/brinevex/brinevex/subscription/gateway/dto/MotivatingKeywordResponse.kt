/*
 * Gson model of the step texts and response labels for the motivation keyword flow.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each step property is read from a JSON key with the step prefix, so stepGp fills goToGooglePlay.
 * The two response labels keep their JSON names.
 */
@Keep
data class MotivatingKeywordResponse(
    @SerializedName("stepGp") val goToGooglePlay: String?,
    @SerializedName("stepSearch") val search: String?,
    @SerializedName("stepSearchIcon") val searchIcon: String?,
    @SerializedName("stepRunApp") val runApp: String?,
    @SerializedName("stepConfirm") val confirm: String?,
    val positiveResponse: String?,
    val negativeResponse: String?
)
