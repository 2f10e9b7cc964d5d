/*
 * Hands back the fragment's activity as the ViewModelStoreOwner at call time. The cast throws when
 * the fragment has no activity.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** Provides the Fragment's activity as [ViewModelStoreOwner]. */
class ViewModelStoreOwnerProviderC(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.activity as ViewModelStoreOwner
}
