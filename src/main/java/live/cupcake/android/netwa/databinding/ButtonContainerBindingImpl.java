/*
 * Wires the close button of a container layout to a BackRequestListener, so that a tap calls
 * onBackRequested on the current view model. Nothing is displayed from the model. setViewModel
 * only records it and sets bit 0, and executeBindings acts on bit 1 alone, attaching the listener.
 * No fields are observed (local field count 0), so onFieldChange always reports no change.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;

public class ButtonContainerBindingImpl extends ButtonContainerBinding implements ViewClickDispatcher.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container has no binding tag and is found by id into slot 2; slot 0 holds the root
        // and slot 1 the tagged close button.
        sViewsWithIds.put(R.id.container, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private final android.view.View.OnClickListener mCallback;
    // bit 0: viewModel changed, bit 1: click listener not yet attached
    private long mDirtyFlags = -1L;

    public ButtonContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, close button and container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ButtonContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in the view model is observed.
        super(bindingComponent, root, 0
              ,(android.widget.ImageButton) bindings[1]
              ,(android.widget.FrameLayout) bindings[2]
        );
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        mCallback = new ViewClickDispatcher(this, 1);
        // Sets 0x2, so the first pass attaches the close-button listener.
        invalidateAll();
    }
    /**
     * Marks every binding dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * Returns true while any binding is still dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((live.cupcake.android.netwa.translucent.ui.BackRequestListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    public void setViewModel(live.cupcake.android.netwa.translucent.ui.BackRequestListener ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 has no branch in executeBindings; the view model is read at tap time in
            // onViewClick, so swapping it needs no view updates.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void onViewClick(int id, View view) {
        live.cupcake.android.netwa.translucent.ui.BackRequestListener viewModel = this.viewModel;
        // A tap before a view model is set does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBackRequested();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock so that bits set concurrently are kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a pass after invalidateAll (0x2) attaches the listener; a pass caused only by
        // setViewModel (0x1) skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
