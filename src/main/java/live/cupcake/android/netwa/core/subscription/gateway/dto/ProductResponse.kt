/*
 * Describes one subscription product entry parsed from JSON, including its list position; every
 * field is nullable, so a missing key stays null.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
data class ProductResponse(
    val position: Int?,
    val type: String?,
    val header: String?,
    val name: String?,
    val productId: String?,
    val url: String?,
    val keyword: String?,
    val icon: String?,
    val messageHeader: String?,
    val messageBody: String?
)
