/*
 * Plain value made of an Int type and five strings, including button labels and a url.
 */
package live.cupcake.android.netwa.core.exception.domain.model

data class NotificationException(
    val type: Int,
    val title: String,
    val message: String,
    val closeButton: String,
    val actionButton: String,
    val url: String
)
