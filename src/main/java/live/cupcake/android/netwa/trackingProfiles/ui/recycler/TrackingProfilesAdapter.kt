/*
 * Backs the draggable profile list. Items get stable ids from their profile id, drag steps swap
 * entries in place, and list updates are diffed with TrackingProfilesDiffUtil.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import common.android.ui.recycler.base.BindingAdapter
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import java.util.Collections

class TrackingProfilesAdapter(bindings: TrackingProfileListener) :
    BindingAdapter<TrackingProfile, TrackingProfileListener, TrackingProfileViewHolder>(bindings) {
    init {
        setHasStableIds(true)
    }

    /**
     * Swapping fits drag steps between neighbouring rows: for positions 2 and 3, the two profiles
     * trade places and the row animates. Positions farther apart are swapped, not shifted.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TrackingProfileViewHolder.create(parent)
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun createDiffCallback(updated: List<TrackingProfile>): DiffUtil.Callback {
        return TrackingProfilesDiffUtil(items, updated)
    }
}
