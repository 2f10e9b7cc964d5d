/*
 * Binds one Ringtone to a clickable TextView: the ringtone's title becomes the text, and a click
 * passes that ringtone to the RingtoneSelectListener in mViewModel. Variable ids are plain numbers
 * here, 1 for the listener and 2 for the ringtone. Setters mark a dirty bit and request a rebind,
 * and executeBindings applies only what those bits cover. onViewClick reads both fields at click
 * time through the ViewClickDispatcher built in the constructor.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone;
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter.RingtoneSelectListener;

public class RingtoneBindingImpl extends RingtoneBinding implements ViewClickDispatcher.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final android.view.View.OnClickListener mCallback2;

  public RingtoneBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There is one slot, and it holds the root, which is the TextView itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private RingtoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
        );
    this.titleView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ViewClickDispatcher(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 lies in both masks, so the first pass attaches the click dispatcher and sets the
        // title.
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
    if (1 == variableId) {
      setViewModel((RingtoneSelectListener) variable);
    }
    else if (2 == variableId) {
      setRingtone((Ringtone) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(RingtoneSelectListener ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 is in no executeBindings mask, so a new listener updates no view and takes effect
      // on the next click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setRingtone(Ringtone Ringtone) {
    this.mRingtone = Ringtone;
    synchronized(this) {
      // Bit 0x2 falls in mask 0x6, so the next pass re-reads the title and rewrites it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final void onViewClick(int viewId , View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    RingtoneSelectListener viewModel = mViewModel;
    // ringtone
    Ringtone ringtone = mRingtone;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // A click before setViewModel does nothing, while a null ringtone is still passed to the
    // listener.
    if (viewModelJavaLangObjectNull) {



      viewModel.onRingtoneSelected(ringtone);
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
    java.lang.String ringtoneTitle = null;
    live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone ringtone = mRingtone;

    if ((dirtyFlags & 0x6L) != 0) {



        // With no ringtone, the title stays null and that null goes to setText.
        if (ringtone != null) {
          // read ringtone.title
          ringtoneTitle = ringtone.getTitle();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {

      this.titleView.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ringtoneTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): ringtone
      flag 2 (0x4L): all bindings
    flag mapping end*/
}
