package com.welrario.log.ui.profilelist.list.dragging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * An ItemTouchHelper callback that lets rows be dragged only up and down, with no swiping. It
 * forwards each move and each change of the dragged item to the ItemTouchHelperAdapter, and it
 * scrolls at a fixed speed while a row is held past the list's edge.
 */
public class DraggableItemTouchHelper extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter adapter;

    public DraggableItemTouchHelper(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are zero, so rows cannot be swiped away, and onSwiped has nothing to handle.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so the dragged row takes the
        // target's place.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the drag ends and the state goes idle, so the
        // adapter then gets a null view.
        super.onSelectedChanged(viewHolder, actionState);
        adapter.onSelectionChanged(
                actionState,
                viewHolder != null ? viewHolder.itemView : null);
    }

    /**
     * Math.signum gives -1, 0 or 1 whatever the overflow size or elapsed time, e.g.
     * viewSizeOutOfBounds -35 yields -1 times 10, a 10-pixel step upward per call.
     */
    @Override
    public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        // constant scroll speed in the direction of the overflow
        return (int) Math.signum(viewSizeOutOfBounds) * 10;
    }
}
