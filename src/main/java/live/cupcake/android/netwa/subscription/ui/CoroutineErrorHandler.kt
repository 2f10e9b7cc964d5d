/*
 * Acts as a coroutine exception handler inside a coroutine context. Every uncaught exception from
 * that coroutine goes to the subscription screen's handleSubscriptionException, which shows it in
 * a dialog.
 */
package live.cupcake.android.netwa.subscription.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
    key: CoroutineContext.Key<CoroutineExceptionHandler>,
    private val model: SubscriptionViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.handleSubscriptionException(exception)
    }
}
