/*
 * Gson model that groups the subscription text blocks, each read from its own nested JSON object.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep

/**
 * Only motivationKeyword is declared non-null.
 */
@Keep
data class InformationResponse(
    val warningBeforePurchase: WarningBeforePurchaseResponse?,
    val helper: HelperResponse?,
    val promotion: PromotionResponse?,
    val motivation: MotivationResponse?,
    val motivationKeyword: MotivatingKeywordResponse
)
