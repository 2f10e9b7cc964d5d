/*
 * Routes actions from the tracking profiles list to TrackingProfilesViewModel. Switch changes go
 * to a PushToggleHandler, which uses viewModel and the jobs map keyed by profile id to cancel a
 * profile's earlier save before it launches a new one. An item click opens the more screen. The
 * edit action starts the ringtone flow, the delete action opens statistics by profile id, and the
 * ringtone action deletes the profile.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.Job
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileListener

/** Listener for the tracking profiles list: handles push toggle (with cancellable Job per profile), item click, edit, delete, ringtone. */
class ProfileAdapterListenerImpl(
    val viewModel: TrackingProfilesViewModel,
    val jobs: MutableMap<Long, Job>
) : TrackingProfileListener {

    private val handler = PushToggleHandler(this)
    /**
     * Bound once, so getCheckChangeListener hands out the same function object on every call.
     */
    private val checkChangeListener = handler::onPushToggled

    override fun getCheckChangeListener(): (TrackingProfile, Boolean, SwitchMaterial) -> Unit = checkChangeListener

    override fun onProfileClicked(profile: TrackingProfile) {
        TrackingProfilesViewModel.navigateOf(viewModel, TrackingProfilesFragmentDirections.showMore(profile))
        viewModel.requestCloseSwipeLayout()
    }

    override fun onEditClicked(profile: TrackingProfile) {
        TrackingProfilesViewModel.showRingtoneFragmentOf(viewModel, profile)
        viewModel.requestCloseSwipeLayout()
    }

    override fun onDeleteClicked(profile: TrackingProfile) {
        // Unlike the other three actions, this one leaves the swipe layout open.
        TrackingProfilesViewModel.navigateOf(viewModel, TrackingProfilesFragmentDirections.toStatistics(profile.id))
    }

    override fun onRingtoneClicked(profile: TrackingProfile) {
        TrackingProfilesViewModel.deleteTrackingProfile(viewModel, profile)
        viewModel.requestCloseSwipeLayout()
    }
}
