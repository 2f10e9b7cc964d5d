/*
 * Fetches products from the server and returns them as a domain Subscription through the
 * SubscriptionUpdater contract.
 */
package live.cupcake.android.netwa.subscription.remote

import live.cupcake.android.netwa.subscription.api.SubscriptionUpdater
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.api3.SubscriptionApi

class SubscriptionRemoteGateway(
    private val api: SubscriptionApi,
    private val converter: SubscriptionMapper
) : SubscriptionUpdater {
    
    /**
     * Exceptions from the network call reach the caller unchanged, and mapping runs only once a
     * response arrives.
     */
    override suspend fun updateSubscription(params: Map<String, String>): Subscription {
        val response = api.fetchAndroidProducts(params)
        return converter.mapSubscription(response)
    }
}
