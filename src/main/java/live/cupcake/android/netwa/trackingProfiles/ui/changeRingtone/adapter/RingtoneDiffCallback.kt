/*
 * Compares an old and a new ringtone list for DiffUtil. Two rows are the same item when their
 * titles match. Their contents are unchanged when their uris match.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter

import androidx.recyclerview.widget.DiffUtil
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone

class RingtoneDiffCallback(
    private val oldList: List<Ringtone>,
    private val newList: List<Ringtone>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * A ringtone whose title changes but whose uri stays the same is seen as one removal plus one
     * insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].title == newList[newItemPosition].title

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].uri == newList[newItemPosition].uri

}
