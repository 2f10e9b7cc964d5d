/*
 * Binds a RevokeView to a row: the label shows the value of the view model's agreement-text
 * LiveData, and taps on the action button call onLicenseAgreementRevokeClicked. setViewModel,
 * LiveData updates and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes just the views
 * they cover. The LiveData sits in local field slot 0, so its updates come back through
 * onFieldChange.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;

public class ActionItemBindingImpl extends ActionItemBinding implements ViewClickDispatcher.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Built with id 1; onViewClick ignores the id because the action button is the only clickable
     * view.
     */
    private final android.view.View.OnClickListener mCallback;
    // bit 0: data changed, bit 1: viewModel changed, bit 2: click listener not yet attached
    private long mDirtyFlags = -1L;

    public ActionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: 0 the root layout, 1 the label, 2 the button;
        // sViewsWithIds is null, so every view is found through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, one slot for the observed agreement-text LiveData.
        super(bindingComponent, root, 1
              ,(android.widget.TextView) bindings[1]
              ,(com.google.android.material.button.MaterialButton) bindings[2]
        );
        // The tags only served mapBindings in locating views and are cleared once the views are
        // held in fields.
        this.labelText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        mCallback = new ViewClickDispatcher(this, 1);
        // The 0x4 it sets makes the first pass attach the click listener and bind the label even
        // when no view model has been set yet.
        invalidateAll();
    }
    /**
     * Marks every binding dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning replaces bits 0 and 1 rather than adding to them, but 0x4 alone still
            // enters every branch of executeBindings, because each test mask includes bit 2.
            this.mDirtyFlags = 0x4L;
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
                setViewModel((live.cupcake.android.netwa.revoke.ui.RevokeView) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    public void setViewModel(live.cupcake.android.netwa.revoke.ui.RevokeView ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 makes the next pass re-read getAgreementText and register the new LiveData in place of
            // the old one.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id 1 that setVariable accepts, so anything observing this binding hears
        // that the variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void onViewClick(int id, View view) {
        live.cupcake.android.netwa.revoke.ui.RevokeView viewModel = this.viewModel;
        // A tap before a view model is set does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onLicenseAgreementRevokeClicked();
        }
    }
    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<java.lang.String> ViewModelData, int fieldId) {
        // A LiveData update is reported with fieldId 0; bit 0 then makes the next pass reread the
        // value without touching the click listener.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot reports no change, so no rebind is
        // requested.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps bits set by another thread during
        // this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String data = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelData = null;
        live.cupcake.android.netwa.revoke.ui.RevokeView viewModel = this.viewModel;

        // Worked example: the first pass sees 0x4, so it reads the text and attaches the listener.
        // After setViewModel it sees 0x2, and after a LiveData update 0x1; both reread the text
        // only.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelData = viewModel.getAgreementText();
            }

            // This runs even when viewModelData is null, which drops the observation of the
            // previous view model's LiveData.
            updateLiveDataRegistration(0, viewModelData);

            if (viewModelData != null) {
                // Takes the LiveData's current value; data stays null when there is no view model,
                // no LiveData or no value yet, and is passed on as null.
                data = viewModelData.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            live.cupcake.android.netwa.binding.BindingAdapters.loadTextImage(this.labelText, data);
        }
        // Only bit 2 attaches the listener, so it is set after invalidateAll and not on every
        // rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback);
        }
    }
}
