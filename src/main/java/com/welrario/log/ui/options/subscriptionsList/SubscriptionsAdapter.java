/*
 * Supplies subscription items to a RecyclerView. It inflates one list-item layout per row and
 * binds each row with the shared click listener and the current product id. New lists are applied
 * through DiffUtil, so only the rows that differ are notified.
 */
package com.welrario.log.ui.options.subscriptionsList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.R;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsAdapter extends
        RecyclerView.Adapter<ViewHolder> {

    private List<SubscriptionItem> subscriptionItems = new ArrayList<>();
    private SubscriptionClickListener listener;
    private String productId;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(subscriptionItems.get(position), listener, productId);
    }

    /**
     * Setting the id does not notify the adapter. Rows already on screen keep their old styling
     * until they are rebound.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public int getItemCount() {
        return subscriptionItems.size();
    }

    public void setSubscriptionItems(@NonNull List<SubscriptionItem> newSubscriptionItems) {
        // The diff must be computed while the field still refers to the old list.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilsCallback(subscriptionItems, newSubscriptionItems));

        // The field is replaced before dispatching, so getItemCount already reports the new size
        // when RecyclerView applies the updates. The given list is kept by reference, so later
        // changes to it skip the diff.
        this.subscriptionItems = newSubscriptionItems;

        diffResult.dispatchUpdatesTo(this);
    }

    public void setListener(SubscriptionClickListener listener) {
        this.listener = listener;
    }
}
