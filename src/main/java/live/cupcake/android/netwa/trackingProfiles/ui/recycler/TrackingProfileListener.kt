/*
 * Callbacks from a tracking profile row to its screen: taps on the row, edit, delete and ringtone,
 * plus a handler that receives the new push state and the switch that changed.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import com.google.android.material.switchmaterial.SwitchMaterial
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

interface TrackingProfileListener {
    fun getCheckChangeListener(): (trackingProfile: TrackingProfile, isPushEnabled: Boolean, switchMaterial: SwitchMaterial) -> Unit

    fun onProfileClicked(trackingProfile: TrackingProfile)
    fun onEditClicked(trackingProfile: TrackingProfile)
    fun onDeleteClicked(trackingProfile: TrackingProfile)
    fun onRingtoneClicked(trackingProfile: TrackingProfile)
}
