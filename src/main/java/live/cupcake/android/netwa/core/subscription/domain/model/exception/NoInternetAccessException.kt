/*
 * Subscription error whose title and message come from string resources, looked up through the
 * given Context when the object is built.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

import android.content.Context
import live.cupcake.android.netwa.core.StringIds

class NoInternetAccessException(context: Context) :
    SubscriptionException(
        title = context.getString(StringIds.subscription_error_no_internet_title),
        message = context.getString(StringIds.subscription_error_no_internet_message)
    )
