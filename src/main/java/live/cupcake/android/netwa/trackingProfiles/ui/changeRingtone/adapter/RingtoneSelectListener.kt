/*
 * Callback through which the adapter reports the ringtone a user clicked.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter

import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone

interface RingtoneSelectListener {
    fun onRingtoneSelected(ringtone: Ringtone)
}
