/*
 * Locates the views of a sound-setting item layout and passes them to TextItemBinding as its text
 * fields, binding no data. Every child is found by id. invalidateAll sets bit 0 and
 * executeBindings only clears it, so the binding reports no pending work after its first pass.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrario.log.R;

public class SoundSettingBindingImpl extends TextItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.info, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.copy, 4);
        // Slot 0 is the root; the children take slots by id: title 1, info 2, divider 3, copy 4,
        // change_sound 5.
        sViewsWithIds.put(R.id.change_sound, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // bit 0: initial bind pending
    private long mDirtyFlags = -1L;

    public SoundSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SoundSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in reverse slot order: change_sound becomes changeSoundText, copy becomes
        // copyText, then the divider, info becomes infoText and title becomes titleText.
        super(bindingComponent, root, 0
              ,(android.widget.TextView) bindings[5]
              ,(android.widget.TextView) bindings[4]
              ,(android.view.View) bindings[3]
              ,(android.widget.TextView) bindings[2]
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
