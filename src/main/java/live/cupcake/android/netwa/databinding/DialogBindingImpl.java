/*
 * Locates a dialog layout's views and hands them to DialogBinding without binding any data. The
 * dirty-flag bookkeeping still follows the ViewDataBinding contract: invalidateAll sets bit 0 and
 * asks for a rebind, and executeBindings just clears it. As a result, hasPendingBindings turns
 * false after the first pass.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

public class DialogBindingImpl extends DialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // All four child views are found by id into slots 1 to 4, and slot 0 is the root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.ok, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // bit 0: initial bind pending
    private long mDirtyFlags = -1L;

    public DialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: icon is slot 3, message 2, OK button 4, title 1.
        super(bindingComponent, root, 0
              ,(android.widget.ImageView) bindings[3]
              ,(android.widget.TextView) bindings[2]
              ,(com.google.android.material.button.MaterialButton) bindings[4]
              ,(android.widget.TextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is reset, because the children were matched by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Marks every binding dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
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
        return true;
    }
    @Override
    protected void executeBindings() {
        // No view depends on data, so a pass only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
