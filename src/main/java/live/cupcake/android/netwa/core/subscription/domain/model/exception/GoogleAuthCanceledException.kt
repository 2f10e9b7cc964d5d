/*
 * Subscription error whose title and message are read from string resources via the given Context
 * when the exception is created, so later locale changes leave them unchanged.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

import android.content.Context
import live.cupcake.android.netwa.core.StringIds

class GoogleAuthCanceledException(context: Context) :
    SubscriptionException(
        title = context.getString(StringIds.subscription_error_auth_canceled_title),
        message = context.getString(StringIds.subscription_error_auth_canceled_message)
    )
