package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import live.cupcake.android.netwa.trackingProfiles.ui.more.TrackingProfilesMoreViewModel

/** Provider of [TrackingProfilesMoreViewModel] for the given Fragment. */
class MoreViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: q.b.b.j.a?,
    private val storeOwner: () -> Any?,
    private val parameters: (() -> Any?)?
) : () -> TrackingProfilesMoreViewModel {
    /**
     * storeOwner picks whose ViewModelStore keeps the instance. An activity owner shares it across
     * fragments.
     */
    override fun invoke(): TrackingProfilesMoreViewModel =
        q.b.a.b.d.a.a.a(fragment, TrackingProfilesMoreViewModel::class, qualifier, storeOwner, parameters)
}
