/*
 * Binds one subscription item to a row whose root view is a Button. It sets the button's title,
 * and tints the text and gradient background to mark the current subscription. Taps are forwarded
 * to an optional listener.
 */
package com.welrario.log.ui.options.subscriptionsList;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welrario.log.R;

class ViewHolder extends RecyclerView.ViewHolder {
    ViewHolder(View view) {
        super(view);
    }

    void bind(SubscriptionItem item, @Nullable final SubscriptionClickListener listener,
              String currentSubscription) {
        final Button subscriptionButton = (Button) itemView;
        subscriptionButton.setText(item.getTitle());
        // The layout background must be a GradientDrawable. Any other drawable type makes this
        // cast throw ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) subscriptionButton.getBackground();

        //If this is the current subscribed option, then the button should
        //be styled as such
        if(currentSubscription != null && currentSubscription.equals(item.getId())){
            subscriptionButton.setTextColor(itemView.getContext().getResources().getColor(R.color.purchased_purchase));
            // MULTIPLY combines the color with the drawable's existing pixels rather than
            // replacing them.
            gradientDrawable.setColorFilter(itemView.getContext().getResources().getColor(R.color.purchased_purchase),
                    PorterDuff.Mode.MULTIPLY);
        }else{
            gradientDrawable.setColorFilter(itemView.getContext().getResources().getColor(R.color.option_button_color),
                    PorterDuff.Mode.MULTIPLY);
            subscriptionButton.setTextColor(itemView.getContext().getResources().getColor(R.color.option_button_color));
        }

        // A new click listener is set on every bind and replaces the one from the row's previous
        // item, so a recycled row reports the item it now shows.
        subscriptionButton.setOnClickListener(view -> {
            // The listener is null when setListener was never called on the adapter. Taps then do
            // nothing.
            if (listener != null) {
                listener.onClicked(item);
            }
        });
    }
}
