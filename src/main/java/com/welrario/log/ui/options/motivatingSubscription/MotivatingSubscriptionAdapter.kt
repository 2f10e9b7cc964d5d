/*
 * Shows one button per promotion item, labelled with that item's name, and passes each tap to the
 * listener with the tapped item and its position. The item list is read from data on every count,
 * bind and click, so replacing data or its items changes what the adapter shows. Taps go through
 * the double-click controller, so setDoubleClickController has to be called before the first tap.
 */
package com.welrario.log.ui.options.motivatingSubscription

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.welrario.log.R
import com.welrario.log.httprequests.mappedobjects.subscriptions.PromotionInfo
import com.welrario.log.httprequests.mappedobjects.subscriptions.SubscriptionResponseItem
import com.welrario.log.ui.profilelist.list.callbacks.OnDoubleClickController

class MotivatingSubscriptionAdapter(var data: PromotionInfo, var motivatingListItemClickListener: MotivatingListItemClickListener):
RecyclerView.Adapter<MotivatingSubscriptionAdapter.ViewHolder>() {

    /**
     * Stays null until setDoubleClickController is called; the click handler dereferences it with
     * a non-null assertion.
     */
    private var doubleClickController: OnDoubleClickController? = null

    interface MotivatingListItemClickListener {
        fun onMotivatingItemClick(item: SubscriptionResponseItem, position: Int)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var subscriptionBtn: Button = itemView.findViewById<Button>(R.id.subscriptionBtn)!!

        init {
            subscriptionBtn.setOnClickListener {
                // A tap is forwarded only when the controller allows it.
                if (doubleClickController?.isClickAllowed()!!) {
                    motivatingListItemClickListener.onMotivatingItemClick(data.items!![adapterPosition], adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.subscription_list_item, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.subscriptionBtn.text = data.items!![position].name
    }

    /**
     * Requires items to be non-null, just as binding and clicking do.
     */
    override fun getItemCount(): Int = data.items!!.size

    fun setDoubleClickController(doubleClickController: OnDoubleClickController) {
        this.doubleClickController = doubleClickController
    }
}
