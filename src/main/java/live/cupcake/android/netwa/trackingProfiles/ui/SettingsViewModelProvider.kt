/*
 * Supplies a FeedbackViewModel on demand through Koin's getSharedViewModel. The model is held by
 * the owner that storeOwner returns, so callers given the same owner share it.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import live.cupcake.android.netwa.feedback.FeedbackViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** Provider of [FeedbackViewModel] for the given Fragment. */
class SettingsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val parameters: (() -> DefinitionParameters)?
) : () -> FeedbackViewModel {
    /**
     * The resolution happens on each call, with qualifier and parameters passed through unchanged.
     */
    override fun invoke(): FeedbackViewModel =
        fragment.getSharedViewModel(FeedbackViewModel::class, qualifier, storeOwner, parameters)
}
