/*
 * Declares one suspend call that turns a string-to-string preference map into a Subscription.
 */
package live.cupcake.android.netwa.subscription.api

import live.cupcake.android.netwa.subscription.model.Subscription

interface SubscriptionUpdater {
    suspend fun updateSubscription(userPreferences: Map<String, String>): Subscription
}
