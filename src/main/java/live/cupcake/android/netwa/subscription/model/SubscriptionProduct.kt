/*
 * Describes one product entry with its ProductType, an Int position, name, url, keyword, icon and
 * prompt texts.
 */
package live.cupcake.android.netwa.subscription.model

data class SubscriptionProduct(
    val id: String,
    val type: ProductType,
    val position: Int,
    val name: String,
    val url: String,
    val keyword: String,
    val icon: String,
    val promptTitle: String,
    val promptMessage: String
)
