/*
 * Supplies a TrackingProfilesMoreViewModel on demand. Each call asks Koin's getSharedViewModel for
 * the model held by the owner that storeOwner returns, so fragments given the same owner share one
 * instance.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import live.cupcake.android.netwa.trackingProfiles.ui.more.TrackingProfilesMoreViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** Provider of [TrackingProfilesMoreViewModel] for the given Fragment. */
class MoreViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val parameters: (() -> DefinitionParameters)?
) : () -> TrackingProfilesMoreViewModel {
    /**
     * The lookup runs at call time, not at construction, so the owner lambda is evaluated only
     * then.
     */
    override fun invoke(): TrackingProfilesMoreViewModel =
        fragment.getSharedViewModel(TrackingProfilesMoreViewModel::class, qualifier, storeOwner, parameters)
}
