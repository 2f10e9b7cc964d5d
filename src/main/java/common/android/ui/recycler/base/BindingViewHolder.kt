/*
 * Binds an item and the shared bindings into a data-binding layout. The holder is its own
 * lifecycle owner, so observers in the layout run while it is started and pause after unbind.
 */
package common.android.ui.recycler.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import app.ui.BR

abstract class BindingViewHolder<Item, Bindings, V : ViewDataBinding> constructor(
    protected val viewBinding: V
) : RecyclerView.ViewHolder(viewBinding.root), LifecycleOwner {

    /**
     * Starts as INITIALIZED, so the first bind moves it straight to STARTED.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    public open fun bind(item: Item, bindings: Bindings) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        viewBinding.setVariable(BR.item, item)
        viewBinding.setVariable(BR.bindings, bindings)
        // The owner is set before executePendingBindings, so LiveData in the layout is observed
        // from the first pass.
        viewBinding.setLifecycleOwner(this)
        viewBinding.executePendingBindings()
    }

    public open fun unbind() {
        // ON_STOP drops the state back to CREATED, which pauses observers until the next bind.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        viewBinding.unbind()
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

}
