/*
 * Binds a SubscriptionProduct to one MaterialButton: the product's name becomes the button text,
 * and a click passes that product to the SubscriptionClickListener in mModel. Each setter stores
 * its variable, sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * those bits under the lock and writes only the views they cover. Clicks go through the
 * ClickListener built in the constructor, and handleClick reads both variables at click time.
 */
package live.cupcake.android.netwa.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.core.ViewTypes;
import live.cupcake.android.netwa.listeners.ClickListener;
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct;
import live.cupcake.android.netwa.subscription.adapter.SubscriptionClickListener;

public class ActionBindingImpl extends ActionBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final android.view.View.OnClickListener mCallback2;

  public ActionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects a single slot, slot 0, which is the root button itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[0]
        );
    this.button.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x4 is needed because both masks in executeBindings, 0x4 and 0x6, include it,
        // so the first pass attaches the listener and sets the text.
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
    // Variable ids arrive as ViewTypes constants, and any other id returns false.
    if (ViewTypes.VIEW_TYPE_B == variableId) {
      setModel((SubscriptionClickListener) variable);
    }
    else if (ViewTypes.VIEW_TYPE_C == variableId) {
      setViewModel((SubscriptionProduct) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(SubscriptionClickListener Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 is in neither executeBindings mask, so a new model writes no view and takes effect
      // on the next click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(ViewTypes.VIEW_TYPE_B);
    super.requestRebind();
  }
  public void setViewModel(SubscriptionProduct ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 falls in mask 0x6, so the next pass re-reads the name and resets the button text.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(ViewTypes.VIEW_TYPE_C);
    super.requestRebind();
  }

  @Override
  public final void handleClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // model != null
    boolean modelJavaLangObjectNull = false;
    // model
    SubscriptionClickListener model = mModel;
    // viewModel
    SubscriptionProduct viewModel = mViewModel;



    // A click before setModel is dropped, while a null viewModel is still passed to the listener.
    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {



      model.onSubscriptionClick(viewModel);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then clearing under the lock keeps any bit set by a concurrent setter for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelName = null;
    live.cupcake.android.netwa.subscription.model.SubscriptionProduct viewModel = mViewModel;

    if ((dirtyFlags & 0x6L) != 0) {



        // With no product, the name stays null and that null goes to setText.
        if (viewModel != null) {
          // read viewModel.name
          viewModelName = viewModel.getName();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {

      // The listener object never changes, so it is attached only on a full rebind.
      this.button.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): all bindings
    flag mapping end*/
}
