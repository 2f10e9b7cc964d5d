/*
 * Shows SubscriptionProduct items in a RecyclerView, with rows made by
 * SubscriptionViewHolder.Factory and list updates diffed by SubscriptionProductDiffUtil.
 */
package live.cupcake.android.netwa.subscription.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

import common.android.ui.recycler.base.BindingAdapter

/**
 * Adapter for [SubscriptionProduct]s.
 */
class SubscriptionAdapter(bindings: SubscriptionClickListener) :
    BindingAdapter<SubscriptionProduct, SubscriptionClickListener, SubscriptionViewHolder>(bindings) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder =
        SubscriptionViewHolder.Factory.create(parent)

    /**
     * The stable id is the product id's hashCode widened to Long, so equal ids always give equal
     * item ids.
     */
    override fun getItemId(position: Int): Long =
        items[position].id.hashCode().toLong()

    override fun createDiffCallback(updated: List<SubscriptionProduct>): DiffUtil.Callback =
        SubscriptionProductDiffUtil(items, updated)
}
