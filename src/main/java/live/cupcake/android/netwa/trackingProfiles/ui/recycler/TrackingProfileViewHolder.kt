/*
 * Holds one data-bound tracking profile row and cleans it up before the view is reused.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.welrario.log.R
import common.android.ui.recycler.base.BindingViewHolder
import live.cupcake.android.netwa.databinding.TrackingProfileBinding
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.GlideRequestManagers

class TrackingProfileViewHolder(viewBinding: TrackingProfileBinding) :
    BindingViewHolder<TrackingProfile, TrackingProfileListener, TrackingProfileBinding>(viewBinding) {

    /**
     * Removing the switch listener stops a later rebind from reporting the previous profile's push
     * toggle. Clearing the Glide request stops a pending avatar load from landing in a reused
     * view. The manager is null for a destroyed activity, and then nothing is cleared.
     */
    override fun unbind() {
        super.unbind()
        viewBinding.pushSwitch.setOnCheckedChangeListener(null)
        GlideRequestManagers.getRequestManager(viewBinding.root)?.clear(viewBinding.avatarView)
    }

    companion object {
        fun create(parent: ViewGroup): TrackingProfileViewHolder {
            return TrackingProfileViewHolder(
                viewBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.tracking_profiles_item,
                    parent,
                    false
                )
            )
        }
    }
}
