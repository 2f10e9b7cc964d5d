/*
 * Callback that receives the subscription item whose row button was tapped.
 */
package com.welrario.log.ui.options.subscriptionsList;

public interface SubscriptionClickListener {

    void onClicked(SubscriptionItem item);
}
