/*
 * Lists ringtones and highlights the row whose ringtone equals selectedRingtone. Each bind sets
 * that highlight and attaches a click handler. A click clears the highlight on the remembered
 * holder, highlights the clicked row, stores its ringtone and passes it to the listener. Rows get
 * stable ids, and list updates are diffed with RingtoneDiffCallback.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import common.android.ui.recycler.base.BindingAdapter
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone

class RingtoneAdapter(selectedRingtone: Ringtone, val bindings: RingtoneSelectListener) :
    BindingAdapter<Ringtone, RingtoneSelectListener, RingtoneViewHolder>(bindings) {

    var selectedRingtone: Ringtone = selectedRingtone 
    /**
     * The last holder bound or clicked while showing the selected ringtone. The next click
     * un-highlights it, so only one row at a time is shown as selected.
     */
    private var selectedHolder: RingtoneViewHolder? = null

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (items[position] == selectedRingtone) {
            selectedHolder = holder
            holder.itemView.isSelected = true
        } else
            holder.itemView.isSelected = false
        holder.itemView.setOnClickListener {
            selectedHolder?.itemView?.isSelected = false
            holder.itemView.isSelected = true
            selectedHolder = holder
            selectedRingtone = items[position]
            bindings.onRingtoneSelected(selectedRingtone)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        return RingtoneViewHolder.create(parent)
    }

    /**
     * The id comes from the uri's hash code, so it follows a ringtone as rows move.
     */
    override fun getItemId(position: Int): Long = items[position].uri.hashCode().toLong()

    override fun createDiffCallback(updated: List<Ringtone>): DiffUtil.Callback {
        return RingtoneDiffCallback(items, updated)
    }
}
