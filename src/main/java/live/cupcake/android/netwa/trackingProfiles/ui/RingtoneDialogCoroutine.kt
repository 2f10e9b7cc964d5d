/*
 * Opens the change-ringtone screen for one profile once navigation is back on the tracking
 * profiles list. run polls the current destination every 50 ms. When it matches, run navigates
 * with the profile and the ringtones copied into an array.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.navigation.fragment.findNavController
import com.welrario.log.R
import kotlinx.coroutines.delay
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/** Waits until the current destination is the tracking profiles list, then navigates to the change-ringtone fragment with ringtones. */
internal class RingtoneDialogCoroutine(
    private val viewModel: TrackingProfilesViewModel,
    private val profile: TrackingProfile,
    private val ringtones: List<Ringtone>
) {
    suspend fun run() {
        // The loop ends only by navigating or by cancellation of the enclosing coroutine at delay.
        while (true) {
            val dest = viewModel.findNavController().currentDestination
            // A null destination yields a null id, which never matches, so polling goes on.
            if (dest?.id == R.id.tracking_profiles) {
                TrackingProfilesViewModel.navigateOf(
                    viewModel,
                    TrackingProfilesFragmentDirections.showChangeRingtone(profile, ringtones.toTypedArray())
                )
                return
            }
            delay(50)
        }
    }
}
