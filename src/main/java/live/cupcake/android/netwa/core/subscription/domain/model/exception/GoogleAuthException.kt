/*
 * Subscription error built from string resources; both texts are resolved once, at construction,
 * through the supplied Context.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

import android.content.Context
import live.cupcake.android.netwa.core.StringIds

class GoogleAuthException(context: Context) :
    SubscriptionException(
        title = context.getString(StringIds.subscription_error_auth_title),
        message = context.getString(StringIds.subscription_error_auth_message)
    )
