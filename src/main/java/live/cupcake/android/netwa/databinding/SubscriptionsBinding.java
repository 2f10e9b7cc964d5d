/*
 * Declares the typed view handles for the subscriptions screen and the SubscriptionActions view
 * model the subclass binds them to.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.subscription.ui.SubscriptionActions;

public abstract class SubscriptionsBinding extends ViewDataBinding {
    /**
     * Parameter names differ from the fields they fill: addButton becomes dev, subscriptionList
     * becomes products, emptyText becomes profilesAmount, and manageButton becomes restore. The
     * trailing view is accepted but not stored.
     */
    protected SubscriptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, MaterialButton addButton, ImageButton refreshButton, RecyclerView subscriptionList, TextView emptyText, MaterialButton manageButton, TextView billingText, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.dev = addButton;
        this.refreshButton = refreshButton;
        this.products = subscriptionList;
        this.profilesAmount = emptyText;
        this.restore = manageButton;
        // The view passed as billingText is exposed as subscriptionValidity. It sits in slot 6, which the
        // Impl maps from subscription_validity.
        this.subscriptionValidity = billingText;
    }

    /**
     * Set only through the subclass's setViewModel; the click handling makes no call while this is
     * null.
     */
    protected SubscriptionActions viewModel;

    public final ImageButton backButton;
    public final MaterialButton dev;
    public final ImageButton refreshButton;
    public final RecyclerView products;
    public final TextView profilesAmount;
    public final MaterialButton restore;
    public final TextView subscriptionValidity;
}
