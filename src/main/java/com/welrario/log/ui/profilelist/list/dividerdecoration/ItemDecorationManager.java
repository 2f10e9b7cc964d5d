/*
 * Holds at most one selected view and one dragged view, which DividerItemDecoration compares by
 * reference while drawing. Callers change this state and then call redrawItemDecorations so the
 * list runs its decorations again.
 */
package com.welrario.log.ui.profilelist.list.dividerdecoration;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ItemDecorationManager {

    private RecyclerView recyclerView;

    private View selectedView = null;

    private View draggedView = null;

    public ItemDecorationManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void redrawItemDecorations() {
        recyclerView.invalidateItemDecorations();
    }

    boolean isItemSelected(View view) {
        return selectedView == view;
    }

    boolean isItemDragged(View view) {
        return draggedView == view;
    }

    public void setSelectedView(View view) {
        selectedView = view;
    }

    public void unselectView() {
        selectedView = null;
    }

    public void setDraggedView(View view) {
        draggedView = view;
    }

    public void removeDraggedView() {
        draggedView = null;
    }
}
