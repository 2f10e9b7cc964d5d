/*
 * Lets DiffUtil compare an old and a new list of subscription items. Two entries count as the same
 * item when their ids match, and as unchanged when both id and title also match. Both lists are
 * held by reference and only read by position.
 */
package com.welrario.log.ui.options.subscriptionsList;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

class DiffUtilsCallback extends DiffUtil.Callback {

    private List<SubscriptionItem> oldItems;
    private List<SubscriptionItem> newItems;

    DiffUtilsCallback(List<SubscriptionItem> oldItems, List<SubscriptionItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }


    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).getId().equals(newItems.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only id and title are compared, so an item whose url, icon or type changed is reported
        // as unchanged and its row is not rebound.
        return oldItems.get(oldItemPosition).getId().equals(newItems.get(newItemPosition).getId()) &&
                oldItems.get(oldItemPosition).getTitle().equals(newItems.get(newItemPosition).getTitle());
    }
}
