/*
 * Shows the agreement text from a LicenseAgreementContract's LiveData in the message view and
 * routes the two buttons to the contract: accept calls loadAgreement and decline calls finish.
 * setViewModel, LiveData updates and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock. On any bit it rereads and re-registers
 * the LiveData; on bit 2 it also attaches both listeners. The LiveData occupies local field slot
 * 0, whose updates return through onFieldChange.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;

public class LicenseAgreementBindingImpl extends LicenseAgreementBinding implements ViewClickDispatcher.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is found by id into slot 4; the tagged views fill slots 1 (message), 2
        // (accept) and 3 (decline), with the root in 0.
        sViewsWithIds.put(R.id.divider, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Both dispatchers share this handler, and each one's id selects the case in onViewClick: 1 is
     * attached to accept, 2 to decline.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    // bit 0: agreement text changed, bit 1: viewModel changed, bit 2: click listeners not yet attached
    private long mDirtyFlags = -1L;

    public LicenseAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LicenseAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the agreement-text LiveData.
        super(bindingComponent, root, 1
              ,(com.google.android.material.button.MaterialButton) bindings[2]
              ,(com.google.android.material.button.MaterialButton) bindings[3]
              ,(android.view.View) bindings[4]
              ,(android.widget.TextView) bindings[1]
        );
        this.acceptButton.setTag(null);
        this.declineButton.setTag(null);
        this.messageText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        mCallback2 = new ViewClickDispatcher(this, 2);
        mCallback1 = new ViewClickDispatcher(this, 1);
        // The 0x4 it sets makes the first pass attach both listeners and bind the text.
        invalidateAll();
    }
    /**
     * Marks every binding dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone enters every branch of executeBindings, because the text branches test
            // 0x7.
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
                setViewModel((live.cupcake.android.netwa.licenseAgreement.ui.LicenseAgreementContract) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    public void setViewModel(live.cupcake.android.netwa.licenseAgreement.ui.LicenseAgreementContract ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 makes the next pass fetch getAgreementText from the new model and move the
            // observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void onViewClick(int id, View view) {

    // Only ids 1 and 2 have a case; any other id does nothing.
    switch(id) {
        case  1:
        {
        live.cupcake.android.netwa.licenseAgreement.ui.LicenseAgreementContract viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap before a view model is set does nothing, in both cases.
        if (viewModelJavaLangObjectNull) {
            viewModel.loadAgreement();
        }
        break;
        }
        case  2:
        {
        live.cupcake.android.netwa.licenseAgreement.ui.LicenseAgreementContract viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.finish();
        }
        break;
        }
    }
    }
    private boolean onChangeViewModelAgreementText(androidx.lifecycle.LiveData<java.lang.String> ViewModelAgreementText, int fieldId) {
        // A LiveData update arrives with fieldId 0; bit 0 then rebinds the text only.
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
        // Only slot 0 is observed; other slots report no change, so no rebind follows.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelAgreementText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps bits set by another thread during
        // this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelAgreementText = null;
        java.lang.String agreementText = null;
        live.cupcake.android.netwa.licenseAgreement.ui.LicenseAgreementContract viewModel = this.viewModel;

        // Worked example: the first pass sees 0x4 and binds the text and both listeners. Later
        // passes see 0x2 after setViewModel or 0x1 after an update, and they rebind the text only.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelAgreementText = viewModel.getAgreementText();
            }

            // Passing null when there is no view model drops the observation of the previous
            // model's LiveData.
            updateLiveDataRegistration(0, viewModelAgreementText);

            if (viewModelAgreementText != null) {
                agreementText = viewModelAgreementText.getValue();
            }
        }
        // Listeners are attached only after invalidateAll, not on every text change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.acceptButton.setOnClickListener(mCallback1);
            this.declineButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // agreementText is null when there is no model, no LiveData or no value yet, and it is
            // still passed on.
            live.cupcake.android.netwa.binding.BindingAdapters.loadTextImage(this.messageText, agreementText);
        }
    }
}
