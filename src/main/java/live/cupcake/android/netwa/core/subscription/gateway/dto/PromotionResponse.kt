/*
 * Carries a promotion prompt shaped like the motivation prompt, plus a minimum review time in
 * milliseconds, read from the "minReviewTimeInMilliseconds" key.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
    val minReviewTime: Long?
)
