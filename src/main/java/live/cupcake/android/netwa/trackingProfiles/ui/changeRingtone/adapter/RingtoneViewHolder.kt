/*
 * Wraps the data binding of one ringtone row for the adapter. The companion's create inflates the
 * tracking_profiles_change_ringtone_item layout through DataBindingUtil, sized by the parent's
 * layout params but not attached to it. The view holder built from that binding is returned to the
 * adapter's onCreateViewHolder.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.welrario.log.R
import common.android.ui.recycler.base.BindingViewHolder
import live.cupcake.android.netwa.databinding.RingtoneBinding
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone

class RingtoneViewHolder(viewBinding: RingtoneBinding) :

        BindingViewHolder<Ringtone, RingtoneSelectListener, RingtoneBinding>(viewBinding) {
    companion object Companion {
        fun create(parent: ViewGroup): RingtoneViewHolder {
            // attachToRoot is false because RecyclerView adds row views to the parent itself.
            val binding: RingtoneBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.tracking_profiles_change_ringtone_item,
                parent, false
            )
            return RingtoneViewHolder(binding)
        }
    }
}
