/*
 * Finds the dialog action views and hands them to DialogActionsBinding, with no bound variables or
 * expressions. mapBindings fills seven slots from the root: slot 0 is the root ConstraintLayout,
 * and slots 1 to 6 come from the id table. executeBindings writes no view and only clears the
 * dirty flags.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

public class DialogActionsBindingImpl extends DialogActionsBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to the slot the constructor reads: dividers are 1 and 4, buttons 2 and 5, and
    // groups 3 and 6.
    sViewsWithIds.put(R.id.action_divider, 1);
    sViewsWithIds.put(R.id.action_button, 2);
    sViewsWithIds.put(R.id.action, 3);
    sViewsWithIds.put(R.id.dismiss_divider, 4);
    sViewsWithIds.put(R.id.dismiss_button, 5);
    sViewsWithIds.put(R.id.dismiss, 6);
  }
  // views
  private final ConstraintLayout mboundView0;

  public DialogActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots are reserved, since nothing is observed.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (android.view.View) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (android.view.View) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough, because executeBindings only clears it.
        mDirtyFlags = 0x1L;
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
    // Every variable id is reported as accepted, and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags makes hasPendingBindings false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
