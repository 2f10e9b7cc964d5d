/*
 * Inflates the subscription_item layout through data binding and wraps the binding in a
 * SubscriptionViewHolder; this factory is all the holder adds to its BindingViewHolder base.
 */
package live.cupcake.android.netwa.subscription.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import live.cupcake.android.netwa.core.R
import live.cupcake.android.netwa.auth.databinding.ActionBinding as SubscriptionItemBinding
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

import common.android.ui.recycler.base.BindingViewHolder

class SubscriptionViewHolder(viewBinding: SubscriptionItemBinding) :
    BindingViewHolder<SubscriptionProduct, SubscriptionClickListener, SubscriptionItemBinding>(viewBinding) {

    /**
     * Companion object to create the SubscriptionViewHolder
     */
    companion object Factory {

        /**
         * Inflates the item view and create Holder.
         */
        fun create(parent: ViewGroup): SubscriptionViewHolder {
            // The inflater comes from the parent's context, so the row picks up the parent's
            // theme.
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the view itself; parent is still
            // passed so its layout params apply.
            val viewBinding: SubscriptionItemBinding =
                DataBindingUtil.inflate(inflater, R.layout.subscription_item, parent, false)
            return SubscriptionViewHolder(
                viewBinding
            )
        }
    }
}
