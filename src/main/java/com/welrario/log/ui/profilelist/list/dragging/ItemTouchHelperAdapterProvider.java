package com.welrario.log.ui.profilelist.list.dragging;

/***
 * Indicates that class provides ItemTouchHelperAdapter.
 */
public interface ItemTouchHelperAdapterProvider {

    /**
     * Returns the adapter that receives drag callbacks.
     */
    ItemTouchHelperAdapter getItemTouchHelperAdapter();
}
