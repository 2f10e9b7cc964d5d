/*
 * Callbacks for the subscription screen's close, retry, purchase and restore actions.
 */
package live.cupcake.android.netwa.subscription.ui

interface SubscriptionActions {

    fun onCloseClicked()
    fun onRetryClicked()
    fun onPurchaseClicked()
    fun onRestoreClicked()

}
