/*
 * Lets the user reorder tracking profiles by dragging them up or down; swiping is turned off. Each
 * drag step passes a pair of adapter positions to the listener. When the helper returns to the
 * idle state, the listener learns that the drag is over.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import common.android.ui.recycler.base.DragListener

class TrackingProfileDragCallback(private val dragListener: DragListener) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Autoscroll moves a fixed 10 px per call toward the edge the item has passed, whatever
        // the time elapsed. It is 0 when nothing is out of bounds.
        return Math.signum(viewSizeOutOfBounds.toFloat()).toInt() * 10
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val itemView = viewHolder.itemView
        if (itemView is SwipeLayout) {
            itemView.close()
        }
        dragListener.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            dragListener.onDragFinished()
        }
    }
}
