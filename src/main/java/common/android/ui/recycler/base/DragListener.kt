package common.android.ui.recycler.base

/**
 * Told about each step of a row drag and about its end.
 */
interface DragListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)

    fun onDragFinished()
}
