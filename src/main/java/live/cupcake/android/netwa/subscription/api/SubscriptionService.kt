/*
 * Declares suspend lookups for a subscription's status by id and for the current subscription;
 * getSubscriptionInfo returns nothing.
 */
package live.cupcake.android.netwa.subscription.api

import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus

interface SubscriptionService {
    suspend fun getSubscriptionInfo(id: Long)

    suspend fun getSubscriptionStatus(id: Long): SubscriptionStatus

    suspend fun getSubscription(): Subscription
}
