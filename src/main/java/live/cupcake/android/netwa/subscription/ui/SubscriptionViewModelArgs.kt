/*
 * Holds the isFromPush flag for the subscription view model and rebuilds it from a navigation
 * Bundle.
 */
package live.cupcake.android.netwa.subscription.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SubscriptionViewModelArgs(
    val isFromPush: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionViewModelArgs {
            bundle.setClassLoader(SubscriptionViewModelArgs::class.java.classLoader)
            // A missing key gives false, which matches the constructor default.
            val isFromPush = if (bundle.containsKey("isFromPush")) bundle.getBoolean("isFromPush") else false
            return SubscriptionViewModelArgs(isFromPush)
        }
    }
}
