/*
 * Title and message pair for presenting a subscription error in an alert.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

data class SubscriptionExceptionAlertConfig(
    val title: String,
    val message: String
)
