/*
 * Tells DiffUtil how two profile lists differ. Rows match by id, and a matched row counts as
 * changed when any of five displayed fields differs.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import androidx.recyclerview.widget.DiffUtil
import common.android.ui.recycler.base.ItemChangePayload
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

data class TrackingProfilesDiffUtil(
    private val oldList: List<TrackingProfile>,
    private val newList: List<TrackingProfile>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * Only lastOnlinePrettified, name, isPushNotificationEnabled, avatar and ringtone are
     * compared, so a change to any other field alone leaves the row unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].lastOnlinePrettified == newList[newItemPosition].lastOnlinePrettified &&
                oldList[oldItemPosition].name == newList[newItemPosition].name &&
                oldList[oldItemPosition].isPushNotificationEnabled == newList[newItemPosition].isPushNotificationEnabled &&
                oldList[oldItemPosition].avatar == newList[newItemPosition].avatar &&
                oldList[oldItemPosition].ringtone == newList[newItemPosition].ringtone

    /**
     * Called only for matched rows whose contents differ; the payload carries both the old and the
     * new profile.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = ItemChangePayload(
        oldList[oldItemPosition],
        newList[newItemPosition]
    )
}
