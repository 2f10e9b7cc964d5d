/*
 * Bundles Information, License, a restore flag and products; both service interfaces return it.
 */
package live.cupcake.android.netwa.subscription.model

data class Subscription(
    val information: Information,
    val license: License,
    val shouldShowRestore: Boolean,
    val products: List<SubscriptionProduct>
)
