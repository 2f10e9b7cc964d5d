package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import live.cupcake.android.netwa.feedback.FeedbackViewModel

/** Provider of [FeedbackViewModel] for the given Fragment. */
class SettingsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: q.b.b.j.a?,
    private val storeOwner: () -> Any?,
    private val parameters: (() -> Any?)?
) : () -> FeedbackViewModel {
    /**
     * storeOwner decides the store, and so the lifetime, of the returned instance.
     */
    override fun invoke(): FeedbackViewModel =
        q.b.a.b.d.a.a.a(fragment, FeedbackViewModel::class, qualifier, storeOwner, parameters)
}
