/*
 * Texts for the keyword motivation flow: five step labels plus positive and negative response
 * texts, all optional.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotivatingKeywordResponse(
    @SerializedName("stepGp")
    val goToGooglePlay: String?,
    @SerializedName("stepSearch")
    val search: String?,
    @SerializedName("stepSearchIcon")
    val searchIcon: String?,
    @SerializedName("stepRunApp")
    val runApp: String?,
    @SerializedName("stepConfirm")
    val confirm: String?,
    val positiveResponse: String?,
    val negativeResponse: String?
)
