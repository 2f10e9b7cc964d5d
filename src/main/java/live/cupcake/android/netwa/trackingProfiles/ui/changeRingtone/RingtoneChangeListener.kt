/*
 * Declares the callback that commits the ringtone chosen in the sheet.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

interface RingtoneChangeListener {

    fun saveSelection()

}
