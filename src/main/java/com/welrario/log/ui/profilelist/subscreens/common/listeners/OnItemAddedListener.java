package com.welrario.log.ui.profilelist.subscreens.common.listeners;

/**
 * Listener called when item was added/removed in profile list
 */
public interface OnItemAddedListener {
    /**
     * called when item was added/removed in profile list
     */
    void onItemsUpdated(boolean sortList);
}
