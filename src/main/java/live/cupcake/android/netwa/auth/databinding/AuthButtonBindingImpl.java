/*
 * Shows or hides the root ConstraintLayout from an AuthView's loading LiveData, and sends button
 * clicks to that AuthView's requestPermissions. setViewModel marks bit 0x2, and executeBindings
 * then reads getLoading2, registers that LiveData in observer slot 0 and maps its value to VISIBLE
 * or GONE. Later changes to the LiveData come back through onFieldChange and onChangeLoading,
 * which mark bit 0x1 so the next pass reads the value again. Every change to mDirtyFlags is made
 * under the instance lock.
 */
package live.cupcake.android.netwa.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.core.ViewTypes;
import live.cupcake.android.netwa.listeners.ClickListener;
import live.cupcake.android.netwa.core.auth.ui.AuthView;

public class AuthButtonBindingImpl extends AuthButtonBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // mapBindings fills three slots: 0 is the root layout, 1 is the button, and 2 is the title
    // view found through this id.
    sViewsWithIds.put(live.cupcake.android.netwa.auth.R.id.title, 2);
  }
  // views
  private final ConstraintLayout mboundView0;
  private final android.view.View.OnClickListener mCallback1;

  public AuthButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AuthButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved, for the loading LiveData that executeBindings observes.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.button.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 lies in both masks, 0x4 and 0x7, so the first pass attaches the listener and
        // computes visibility.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any id other than ViewTypes.VIEW_TYPE_B is refused with false.
    if (ViewTypes.VIEW_TYPE_B == variableId) {
      setViewModel((AuthView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(AuthView ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(ViewTypes.VIEW_TYPE_B);
    super.requestRebind();
  }

  @Override
  public final void handleClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    AuthView viewModel = mViewModel;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // Clicks that arrive before a view model is set are dropped.
    if (viewModelJavaLangObjectNull) {




      viewModel.requestPermissions();
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, because executeBindings registers the loading
        // LiveData there.
        return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingObservable, int fieldId) {
    // Only notifications carrying ViewTypes.VIEW_TYPE_A mark the loading bit. Returning true tells
    // the base class that a rebind is needed.
    if (fieldId == ViewTypes.VIEW_TYPE_A) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean loadingGetValue = null;
    boolean viewModelGetLoadingGetValueViewVISIBLEViewGONE = false;
    int viewModelLoadingVisibility = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
    live.cupcake.android.netwa.core.auth.ui.AuthView viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.loading
          viewModelLoading = viewModel.getLoading2();
        }
        // This runs even when viewModelLoading is null, so switching to a null model replaces the
        // registration in slot 0 with null.
        updateLiveDataRegistration(0, viewModelLoading);


        // If the LiveData is missing or has no value, loadingGetValue stays null and safeUnbox
        // turns it into false. For example, true gives VISIBLE, while false or null gives GONE.
        if (viewModelLoading != null) {
          // read viewModel.loading.getValue()
          loadingGetValue = viewModelLoading.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
        viewModelGetLoadingGetValueViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(loadingGetValue);
        if((dirtyFlags & 0x7L) != 0) {
          if(viewModelGetLoadingGetValueViewVISIBLEViewGONE) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
        viewModelLoadingVisibility = viewModelGetLoadingGetValueViewVISIBLEViewGONE ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {

      // The click listener never changes, so it is attached only on a full rebind.
      this.button.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The visibility is applied to the root layout, so while loading is false or unknown the
      // whole button area is gone.
      this.mboundView0.setVisibility(viewModelLoadingVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.loading
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): all bindings
      flag 3 (0x8L): viewModel.loading.getValue() is false, View.GONE
      flag 4 (0x10L): viewModel.loading.getValue() is true, View.VISIBLE
    flag mapping end*/
}
