/*
 * Lists what the tracking profiles screen offers: observable loading and package-visibility flags,
 * plus three user-triggered actions.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.lifecycle.LiveData

interface TrackingProfilesActions {
    val isLoading: LiveData<Boolean>
    val packagesVisible: LiveData<Boolean>
    fun onAddProfileClicked()
    fun refreshProfiles()
    fun onSettingsClicked()
}
