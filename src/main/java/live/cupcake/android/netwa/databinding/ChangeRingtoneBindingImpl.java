/*
 * Wires the ringtone-change layout to a RingtoneChangeListener. The constructor maps the view tree
 * into three slots, stores the views and arms a rebind. executeBindings then attaches one click
 * dispatcher to the category button, which routes clicks through onViewClick to saveSelection.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.RingtoneChangeListener;
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.ClippedBackgroundRecyclerView;

public class ChangeRingtoneBindingImpl extends ChangeRingtoneBinding implements ViewClickDispatcher.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback12;
    /**
     * Bit 1 marks a newly set listener and bit 2 a full invalidation.
     */
    private long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the list is looked up by id. Slots 0 and 1, the root and the category button, come
        // from binding tags, for three slots in all.
        viewsWithIds.put(R.id.ringtones, 2);
    }

    public ChangeRingtoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ChangeRingtoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[1],
                (ClippedBackgroundRecyclerView) bindings[2]);
        // The -1 is overwritten at once by invalidateAll, which leaves only bit 2 set, so the
        // first executeBindings attaches the click listener.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.categoryButton.setTag(null);
        setRootTag(root);
        this.mCallback12 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted here; any other id returns false.
        if (1 == variableId) {
            setViewModel((RingtoneChangeListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RingtoneChangeListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The listener is read at click time, so one set after binding works without a rebind, and a
     * click with no listener set does nothing.
     */
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        boolean z = true;
        RingtoneChangeListener viewModel = this.mViewModel;
        if (viewModel == null) {
            z = false;
        }
        if (z) {
            viewModel.saveSelection();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 alone does not reattach the click listener, since the dispatcher already looks up
        // the listener on every click.
        if ((2 & dirtyFlags) != 0) {
            this.categoryButton.setOnClickListener(this.mCallback12);
        }
    }
}
