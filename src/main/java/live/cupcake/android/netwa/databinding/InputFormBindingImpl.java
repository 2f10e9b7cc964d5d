/*
 * Binds an InputScreen view model to an input form. The model's InputConfig supplies the input
 * field's hint and input type and the message view's text, and the submit button sends the field's
 * current text to onOkClicked. The config is read only in executeBindings passes caused by
 * setViewModel (bit 0) or invalidateAll (bit 1). Nothing in the config is observed, so later
 * changes to it appear only after one of those calls. The view fields and viewModel come through
 * FormBinding.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;

public class InputFormBindingImpl extends FormBinding implements ViewClickDispatcher.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar is found by id into slot 4 and gets no binding here.
        sViewsWithIds.put(R.id.progress, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private final android.view.View.OnClickListener mCallback;
    // bit 0: viewModel changed, bit 1: click listener not yet attached
    private long mDirtyFlags = -1L;

    public InputFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in 0, the progress bar in 4 by id, and the tagged form views in 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InputFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              ,(com.google.android.material.button.MaterialButton) bindings[3]
              ,(android.widget.ProgressBar) bindings[4]
              ,(android.widget.EditText) bindings[2]
              ,(android.widget.TextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // Built with id 1; onViewClick ignores the id because the submit button is the only
        // clickable view.
        mCallback = new ViewClickDispatcher(this, 1);
        // The 0x2 it sets makes the first pass attach the listener and apply the config, even
        // before a view model exists.
        invalidateAll();
    }
    /**
     * Marks every binding dirty and schedules a rebind.
     */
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
                setViewModel((live.cupcake.android.netwa.input.ui.InputScreen) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    public void setViewModel(live.cupcake.android.netwa.input.ui.InputScreen ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 makes the next pass reread the config, but it leaves the already attached
            // listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void onViewClick(int id, View view) {
        live.cupcake.android.netwa.input.ui.InputScreen viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // Nothing is sent when there is no view model or getText returns null; an empty field
        // sends an empty string.
        if (viewModelJavaLangObjectNull) {
            android.widget.EditText inputField = this.inputField;
            if (inputField != null) {
                inputField.getText();
                if (this.inputField.getText() != null) {
                    this.inputField.getText().toString();
                    // The text is taken at tap time rather than bound, so the view model gets
                    // exactly what the field holds.
                    viewModel.onOkClicked(this.inputField.getText().toString());
                }
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        live.cupcake.android.netwa.input.ui.InputScreen viewModel = this.viewModel;
        live.cupcake.android.netwa.input.model.InputConfig inputFormViewModelGetConfig = null;
        java.lang.String inputFormViewModelGetConfigTitle = null;
        java.lang.String inputFormViewModelGetConfigHint = null;
        int inputFormViewModelGetConfigInputType = 0;

        // Worked example: the first pass has flags 0x2, so it applies the config and attaches the
        // listener. After setViewModel the flags are 0x1, so the config is reapplied but the
        // listener is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                inputFormViewModelGetConfig = viewModel.getInputConfig();
            }
            // With no view model or no config, the hint and title are applied as null and the
            // input type as 0.
            if (inputFormViewModelGetConfig != null) {
                inputFormViewModelGetConfigHint = inputFormViewModelGetConfig.getHint();
                inputFormViewModelGetConfigTitle = inputFormViewModelGetConfig.getTitle();
                inputFormViewModelGetConfigInputType = inputFormViewModelGetConfig.getInputType();
            }
        }
        // Only bit 1, set by invalidateAll, attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null hint here clears any hint that was shown before.
            this.inputField.setHint(inputFormViewModelGetConfigHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, inputFormViewModelGetConfigTitle);
            if (getBuildSdkInt() >= 3) {
                this.inputField.setInputType(inputFormViewModelGetConfigInputType);
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
