/*
 * Tells DiffUtil how two SubscriptionProduct lists relate: items match by id, and a matched item
 * counts as unchanged only when the old and new objects are equal.
 */
package live.cupcake.android.netwa.subscription.adapter

import androidx.recyclerview.widget.DiffUtil

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

/**
 * [SubscriptionProduct] diff utils.
 *
 * @param oldList a previous list of [SubscriptionProduct]s
 * @param newList a new list of [SubscriptionProduct]s
 */
data class SubscriptionProductDiffUtil(
    private val oldList: List<SubscriptionProduct>,
    private val newList: List<SubscriptionProduct>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * If the id is the same but the objects are unequal, the row is kept in place and rebound
     * rather than removed and inserted.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getNewListSize(): Int =
        newList.size

    override fun getOldListSize(): Int =
        oldList.size
}
