/*
 * Connects seven settings buttons to a SettingsActions view model. Each button gets its own
 * ViewClickDispatcher, whose id selects in onViewClick which view-model method runs. No data is
 * displayed, so setViewModel only records the model and sets bit 0. executeBindings attaches the
 * listeners only when bit 1, set by invalidateAll, is present. Because the view model is read at
 * tap time, replacing it takes effect on the next tap without any rebinding.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;

public class SettingsBindingImpl extends SettingsBinding implements ViewClickDispatcher.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_background, 8);
        // The toolbar background (slot 8) and the container (slot 9) are found by id; slot 0 is
        // the root and slots 1 to 7 are the tagged buttons.
        sViewsWithIds.put(R.id.container, 9);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    // bit 0: viewModel changed, bit 1: click listeners not yet attached
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-argument map: 6 optionFive, 5 optionFour, 1 back, 9 container, 7 optionOne (kept
        // as dev), 3 optionSeven, 2 optionSix, 4 optionThree, 8 toolbar background.
        super(bindingComponent, root, 0
              ,(com.google.android.material.button.MaterialButton) bindings[6]
              ,(com.google.android.material.button.MaterialButton) bindings[5]
              ,(android.widget.ImageButton) bindings[1]
              ,(android.widget.FrameLayout) bindings[9]
              ,(com.google.android.material.button.MaterialButton) bindings[7]
              ,(com.google.android.material.button.MaterialButton) bindings[3]
              ,(com.google.android.material.button.MaterialButton) bindings[2]
              ,(com.google.android.material.button.MaterialButton) bindings[4]
              ,(android.view.View) bindings[8]
        );
        this.optionFiveButton.setTag(null);
        this.optionFourButton.setTag(null);
        this.backButton.setTag(null);
        this.dev.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionSevenButton.setTag(null);
        this.optionSixButton.setTag(null);
        this.optionThreeButton.setTag(null);
        setRootTag(root);
        // The id given to each dispatcher is the case it reaches in onViewClick; which button gets
        // which dispatcher is decided in executeBindings, not here.
        mCallback3 = new ViewClickDispatcher(this, 3);
        mCallback4 = new ViewClickDispatcher(this, 4);
        mCallback1 = new ViewClickDispatcher(this, 1);
        mCallback2 = new ViewClickDispatcher(this, 2);
        mCallback5 = new ViewClickDispatcher(this, 5);
        mCallback6 = new ViewClickDispatcher(this, 6);
        mCallback7 = new ViewClickDispatcher(this, 7);
        // Sets 0x2, so the first pass attaches all seven listeners.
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
                setViewModel((live.cupcake.android.netwa.settings.ui.SettingsActions) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    public void setViewModel(live.cupcake.android.netwa.settings.ui.SettingsActions ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 has no branch in executeBindings; the new model is simply read on the next
            // tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void onViewClick(int id, View view) {

    // The ids map to 1 goBack, 2 openSubscription, 3 openSocial, 4 openSupport, 5
    // showAboutFragment, 6 onAboutClicked and 7 openDevSettings; any other id falls to default and
    // does nothing.
    switch(id) {
        case  1:
        {
        live.cupcake.android.netwa.settings.ui.SettingsActions viewModel = this.viewModel;
        // Every case ignores a tap that comes before a view model is set.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.goBack();
        }
        break;
        }
        case  2:
        {
        live.cupcake.android.netwa.settings.ui.SettingsActions viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openSubscription();
        }
        break;
        }
        case  3:
        {
        live.cupcake.android.netwa.settings.ui.SettingsActions viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openSocial();
        }
        break;
        }
        case  4:
        {
        live.cupcake.android.netwa.settings.ui.SettingsActions viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openSupport();
        }
        break;
        }
        case  5:
        {
        live.cupcake.android.netwa.settings.ui.SettingsActions viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.showAboutFragment();
        }
        break;
        }
        case  6:
        {
        live.cupcake.android.netwa.settings.ui.SettingsActions viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onAboutClicked();
        }
        break;
        }
        case  7:
        {
        live.cupcake.android.netwa.settings.ui.SettingsActions viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openDevSettings();
        }
        break;
        }
        default:
        break;
    }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock so that bits set concurrently survive for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Button-to-action map: back gets 1 (goBack), optionSix 2 (openSubscription), optionSeven
        // 3 (openSocial), optionThree 4 (openSupport), optionFour 5 (showAboutFragment),
        // optionFive 6 (onAboutClicked) and dev 7 (openDevSettings). To change a button's action,
        // change the callback it receives here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.optionFiveButton.setOnClickListener(mCallback6);
            this.optionFourButton.setOnClickListener(mCallback5);
            this.backButton.setOnClickListener(mCallback1);
            this.dev.setOnClickListener(mCallback7);
            this.optionSevenButton.setOnClickListener(mCallback3);
            this.optionSixButton.setOnClickListener(mCallback2);
            this.optionThreeButton.setOnClickListener(mCallback4);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }
}
