/*
 * Binds a three-button layout to ShareCallbacks. The constructor takes the buttons from tagged
 * slots and builds one click dispatcher per button, and invalidateAll schedules the pass that
 * attaches them. Clicks land in onViewClick, which calls the share method for the dispatcher's id
 * on whichever view model is current. dirtyFlags, guarded by synchronized(this), uses bit 0 for a
 * view model change and bit 1 for a full rebind.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;
import live.cupcake.android.netwa.social.ui.ShareCallbacks;

public class ThreeButtonsBindingImpl extends ThreeButtonsBinding implements ViewClickDispatcher.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups are needed, because the root and all three buttons come from binding tags in
     * slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener secondButtonListener;
    private final View.OnClickListener firstButtonListener;
    private final View.OnClickListener thirdButtonListener;

    public ThreeButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThreeButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // secondButton is cast from slot 3 and thirdButton from slot 2, so slot order differs from
        // field order.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[2]
            );
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        setRootTag(root);
        // Click trace: firstButton holds id 1 and calls shareTelegram, secondButton holds id 3 and
        // calls shareVk, and thirdButton holds id 2 and calls shareWhatsApp.
        this.secondButtonListener = new ViewClickDispatcher(this, 3);
        this.firstButtonListener = new ViewClickDispatcher(this, 1);
        this.thirdButtonListener = new ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    /**
     * Sets bit 1 alone; dropping a pending bit 0 loses nothing, since that bit updates no view.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            setViewModel((ShareCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 0 and requests a rebind, but executeBindings does nothing for that bit; the next
     * click uses the new reference directly.
     */
    public void setViewModel(@Nullable live.cupcake.android.netwa.social.ui.ShareCallbacks ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Every case checks for null, so clicks made while no view model is set are ignored, and ids
     * outside 1 to 3 do nothing.
     */
    @Override
    public final void onViewClick(int viewId, View view) {
        switch(viewId) {
            case 1: {
                    final ShareCallbacks viewModel = this.viewModel;
                    final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.shareTelegram();
                }
                break;
            }
            case 2: {
                    final ShareCallbacks viewModel2 = this.viewModel;
                    final boolean viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.shareWhatsApp();
                }
                break;
            }
            case 3: {
                    final ShareCallbacks viewModel3 = this.viewModel;
                    final boolean viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.shareVk();
                }
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes made during the pass schedule
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, since they are final fields that never
        // change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(firstButtonListener);
            this.secondButton.setOnClickListener(secondButtonListener);
            this.thirdButton.setOnClickListener(thirdButtonListener);
        }
    }
}
