/*
 * Holds the profile and ringtone pair that the ringtone sheet saves, so screens sharing this view
 * model can observe the choice.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

import androidx.lifecycle.ViewModel
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.SingleLiveEvent

class RingtoneSelectionViewModel : ViewModel() {

    val selection = SingleLiveEvent<Pair<TrackingProfile, Ringtone>>()

}
