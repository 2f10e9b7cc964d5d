/*
 * Holds seven plain string values, such as search, confirm and response labels.
 */
package live.cupcake.android.netwa.subscription.model

data class MotivatingKeyword(
    val goToGooglePlay: String,
    val search: String,
    val searchIcon: String,
    val runApp: String,
    val confirm: String,
    val positiveResponse: String,
    val negativeResponse: String
)
