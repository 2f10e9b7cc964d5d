/*
 * Holds the event stream through which the more sheet reports MoreAction values.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.SingleLiveEvent

class TrackingProfilesMoreViewModel : ViewModel() {
    val events = SingleLiveEvent<MoreAction>()
}
