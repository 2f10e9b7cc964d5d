package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/** Observes ringtone list; when ringtones are ready, launches a coroutine to show the change-ringtone dialog for the current profile. */
internal class RingtonesObserver(
    private val viewModel: TrackingProfilesViewModel,
    private val profile: TrackingProfile
) : Observer<List<Ringtone>> {
    fun onRingtonesLoaded(ringtones: List<Ringtone>) {
        // Each emission launches its own coroutine, so repeated emissions can navigate again.
        TrackingProfilesViewModel.coroutineScopeOf(viewModel).launch {
            RingtoneDialogCoroutine(viewModel, profile, ringtones).run()
        }
    }

    override fun onChanged(value: List<Ringtone>) = onRingtonesLoaded(value)
}
