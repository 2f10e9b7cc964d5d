package live.cupcake.android.netwa.subscription.adapter

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

/**
 * Receives taps on the rows of the subscription list.
 */
interface SubscriptionClickListener {
    /**
     * Clicked on the subscription item.
     * @param product a clicked subscription
     */
    fun onSubscriptionClick(product: SubscriptionProduct)
}
