package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.RingtoneSelectionViewModel

/** Provider of [RingtoneSelectionViewModel] for the given Fragment. */
class ChangeRingtoneViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: q.b.b.j.a?,
    private val storeOwner: () -> Any?,
    private val parameters: (() -> Any?)?
) : () -> RingtoneSelectionViewModel {
    /**
     * storeOwner picks whose ViewModelStore keeps the instance. An activity owner shares it across
     * fragments.
     */
    override fun invoke(): RingtoneSelectionViewModel =
        q.b.a.b.d.a.a.a(fragment, RingtoneSelectionViewModel::class, qualifier, storeOwner, parameters)
}
