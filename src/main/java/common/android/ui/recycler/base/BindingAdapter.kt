/*
 * Holds the rows of a RecyclerView and binds each through its holder with one shared bindings
 * object. submitList diffs new lists on the handler's thread, then replaces the items.
 */
package common.android.ui.recycler.base

import android.os.Handler
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BindingAdapter<Item, Bindings, VH : BindingViewHolder<Item, Bindings, *>> constructor(
    private val bindings: Bindings
) : RecyclerView.Adapter<VH>() {

    val items = mutableListOf<Item>()

    /**
     * The no-argument Handler uses the looper of the thread that constructs the adapter.
     */
    private val handler = Handler()

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position], bindings)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    abstract fun createDiffCallback(newItems: List<Item>): DiffUtil.Callback

    // Diffing and swapping the backing list are posted to the handler's thread
    open fun submitList(updated: List<Item>) {
        handler.post {
            // The callback is built before items is cleared, so it can compare the old items with
            // updated.
            val diffResult = DiffUtil.calculateDiff(createDiffCallback(updated))
            diffResult.dispatchUpdatesTo(this@BindingAdapter)
            items.clear()
            // addAll copies the elements, so later changes to the caller's list do not reach
            // items.
            items.addAll(updated)
        }
    }

    override fun getItemCount(): Int = items.size

}
