/*
 * Carries a motivation prompt parsed from JSON: header, body text under key "msg", next and cancel
 * labels, and positive and negative reply texts.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotivationResponse(
    val header: String?,
    @SerializedName("msg")
    val message: String?,
    val next: String?,
    val cancel: String?,
    val positiveResponse: String?,
    val negativeResponse: String?,
)
