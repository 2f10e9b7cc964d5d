/*
 * Receives row moves and drag-selection changes forwarded by DraggableItemTouchHelper.
 */
package com.welrario.log.ui.profilelist.list.dragging;

import androidx.annotation.Nullable;
import android.view.View;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onSelectionChanged(int actionState, @Nullable View view);
}
