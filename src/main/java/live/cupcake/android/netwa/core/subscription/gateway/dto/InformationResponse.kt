/*
 * Groups the subscription information sections sent by the gateway; all are nullable except
 * motivationKeyword, which is declared non-null.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
data class InformationResponse(
    val warningBeforePurchase: WarningBeforePurchaseResponse?,
    val helper: HelperResponse?,
    val promotion: PromotionResponse?,
    val motivation: MotivationResponse?,
    val motivationKeyword: MotivatingKeywordResponse
)
