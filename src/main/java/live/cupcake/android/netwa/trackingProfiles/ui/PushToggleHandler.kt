package live.cupcake.android.netwa.trackingProfiles.ui

import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/** Handles push notification toggle from the list: cancels previous job and launches a coroutine to persist the new state. */
internal class PushToggleHandler(val listener: ProfileAdapterListenerImpl) {
    fun onPushToggled(profile: TrackingProfile, enabled: Boolean, switch: SwitchMaterial) {
        // When the switch already matches the stored value, as after a rebind, nothing is written.
        if (switch.isChecked == profile.isPushNotificationEnabled) return
        val existing = listener.jobs[profile.id]
        // Only the newest toggle per profile id runs, and its job replaces the map entry.
        existing?.cancel()
        listener.jobs[profile.id] = TrackingProfilesViewModel.coroutineScopeOf(listener.viewModel)
            .launch { PushToggleCoroutine(this@PushToggleHandler, profile, enabled, switch).run() }
    }
}
