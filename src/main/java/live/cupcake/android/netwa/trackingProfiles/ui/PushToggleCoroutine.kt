package live.cupcake.android.netwa.trackingProfiles.ui

import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/** Coroutine that persists push enabled state and on failure sets the switch back and forwards exception to ViewModel handler. */
internal class PushToggleCoroutine(
    val handler: PushToggleHandler,
    val profile: TrackingProfile,
    val enabled: Boolean,
    val switch: SwitchMaterial
) {
    suspend fun run() {
        val viewModel = handler.listener.viewModel
        try {
            // Catching Throwable also catches cancellation, so a toggle superseded by a newer one
            // still resets its switch.
            TrackingProfilesViewModel.profilesRepositoryOf(viewModel).setTrackingProfileEnabled(profile, enabled)
        } catch (e: Throwable) {
            // The switch is reset on main to the stored value before the error is reported.
            withContext(TrackingProfilesViewModel.dispatchersOf(viewModel).job) {
                SwitchCheckedCoroutine(this@PushToggleCoroutine).run()
            }
            viewModel.handleException2(e)
        }
    }
}
