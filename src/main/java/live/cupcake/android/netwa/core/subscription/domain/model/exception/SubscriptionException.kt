/*
 * Base for subscription errors: pairs a display title with the exception message.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

abstract class SubscriptionException(
    val title: String,
    override val message: String
) : Exception(message)
