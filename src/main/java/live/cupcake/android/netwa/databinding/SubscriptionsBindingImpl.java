/*
 * Connects the subscriptions layout to a SubscriptionActions view model. It captures nine view
 * slots and attaches four click listeners that all feed onViewClick. Nothing is observed, so the
 * only state is dirtyFlags, guarded by synchronized(this), where bit 0 records a view model change
 * and bit 1 a full rebind. Listeners are attached on the full rebind the constructor schedules,
 * and each click reads the view model that is current when it fires.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;
import live.cupcake.android.netwa.subscription.ui.SubscriptionActions;

public class SubscriptionsBindingImpl extends SubscriptionsBinding implements ViewClickDispatcher.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 8 are found by id; slots 1 to 4 come from binding tags, with slot 0 as the
        // root. A slot number changed here must match the index cast in the private constructor.
        sViewsWithIds.put(R.id.toolbar_background, 5);
        sViewsWithIds.put(R.id.subscription_validity, 6);
        sViewsWithIds.put(R.id.profiles_amount, 7);
        sViewsWithIds.put(R.id.products, 8);
    }

    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener addListener;
    private final View.OnClickListener backListener;
    private final View.OnClickListener manageListener;
    private final View.OnClickListener refreshListener;

    public SubscriptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one past the highest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SubscriptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false. Slots map
        // as 1 backButton, 4 dev, 2 refreshButton, 8 products, 7 profilesAmount, 3 restore, 6
        // subscriptionValidity and 5 the toolbar background.
        super(
                bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (MaterialButton) bindings[4]
                , (ImageButton) bindings[2]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[7]
                , (MaterialButton) bindings[3]
                , (TextView) bindings[6]
                , (View) bindings[5]
        );
        this.dirtyFlags = -1;
        this.backButton.setTag(null);
        this.dev.setTag(null);
        this.refreshButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.restore.setTag(null);
        setRootTag(root);
        // These ids match the onViewClick cases. The field names do not say which view each
        // listener goes to; see executeBindings.
        this.addListener = new ViewClickDispatcher(this, 4);
        this.backListener = new ViewClickDispatcher(this, 2);
        this.manageListener = new ViewClickDispatcher(this, 3);
        this.refreshListener = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    /**
     * Sets bit 1 alone and drops a pending bit 0. Nothing is lost, because executeBindings has no
     * work keyed on bit 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SubscriptionActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0 starts a pass that updates no view, since handlers read this field at click time; the
     * new view model takes effect at once.
     */
    public void setViewModel(@Nullable SubscriptionActions ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * A null view model makes every case a no-op, and unknown ids fall through. Example:
     * backButton holds the id 1 listener, so tapping it calls onCloseClicked, while refreshButton
     * holds id 2 and calls onRetryClicked.
     */
    @Override
    public final void onViewClick(int viewId, View view) {
        switch (viewId) {
            case 1: {
                final SubscriptionActions viewModel = this.viewModel;
                final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCloseClicked();
                }
                break;
            }
            case 2: {
                final SubscriptionActions viewModel2 = this.viewModel;
                final boolean viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.onRetryClicked();
                }
                break;
            }
            case 3: {
                final SubscriptionActions viewModel3 = this.viewModel;
                final boolean viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.onRestoreClicked();
                }
                break;
            }
            case 4: {
                final SubscriptionActions viewModel4 = this.viewModel;
                final boolean viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {
                    viewModel4.onPurchaseClicked();
                }
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so bits set during the pass schedule another
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full rebind attaches listeners: dev leads to onPurchaseClicked, backButton to
        // onCloseClicked, restore to onRestoreClicked and refreshButton to onRetryClicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.dev.setOnClickListener(this.addListener);
            this.backButton.setOnClickListener(this.refreshListener);
            this.restore.setOnClickListener(this.manageListener);
            this.refreshButton.setOnClickListener(this.backListener);
        }
    }
}
