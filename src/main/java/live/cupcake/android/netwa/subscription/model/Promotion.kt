/*
 * Holds promotion prompt texts plus minReviewTime, a Long whose unit this code leaves unstated.
 */
package live.cupcake.android.netwa.subscription.model

data class Promotion(
    val header: String,
    val message: String,
    val next: String,
    val cancel: String,
    val positiveResponse: String,
    val negativeResponse: String,
    val minReviewTime: Long
)
