/*
 * Binds the profile list screen to a TrackingProfilesActions object. Three listener objects, each
 * tagged with a source id, route events back into onViewClick and onRefreshIndex, which forward
 * them to the actions object read at event time. Two LiveData values are observed: the loading
 * state drives the swipe-refresh spinner and getPackagesVisible hides the title. Changes only set
 * bits in mDirtyFlags and request a rebind; executeBindings later clears the bits and updates just
 * the views they affect.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrario.log.R;

import live.cupcake.android.netwa.listeners2.RefreshListener;
import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;
import live.cupcake.android.netwa.trackingProfiles.ui.TrackingProfilesActions;

public class ProfilesFragmentBindingImpl extends ProfilesFragmentBinding implements ViewClickDispatcher.ClickHandler, RefreshListener.RefreshHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final CoordinatorLayout mboundView0;
    private final View.OnClickListener mCallback4;
    private final SwipeRefreshLayout.OnRefreshListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final SwipeRefreshLayout mboundView3;
    /**
     * Bit 1 means the loading value changed, bit 2 the packages-visible value, bit 4 a new actions
     * object and bit 8 a full invalidation. Bits 16 and 32 are set inside executeBindings from the
     * visibility value.
     */
    private long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        // Views without a binding expression are found by id into slots 5 to 7; the others come
        // from binding tags, for eight slots in all.
        viewsWithIds.put(R.id.toolbar_background, 5);
        viewsWithIds.put(R.id.profiles, 6);
        viewsWithIds.put(R.id.container, 7);
    }

    public ProfilesFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ProfilesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1 for the two LiveData
        // registrations made in executeBindings.
        super(bindingComponent, root, 2,
                (ImageButton) bindings[2],
                (TextView) bindings[4],
                (FrameLayout) bindings[7],
                (RecyclerView) bindings[6],
                (ImageButton) bindings[1],
                (View) bindings[5]);
        this.mDirtyFlags = -1;
        this.backButton.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (SwipeRefreshLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.addButton.setTag(null);
        setRootTag(root);
        // Source ids: 1 is the add button, 2 the back button and 3 the swipe-refresh gesture.
        this.mCallback4 = new ViewClickDispatcher(this, 2);
        this.mCallback5 = new RefreshListener(this, 3);
        this.mCallback3 = new ViewClickDispatcher(this, 1);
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
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when a LiveData observed in slot 0 or 1 emits. Only fieldId 0 marks work, by
        // setting bit 1 or 2, so the next pass updates just the view that depends on it.
        switch (localFieldId) {
            case 0:
                return onChangeIsLoading((LiveData) object, fieldId);
            case 1:
                return onChangeLoadingAllowed((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsLoading(LiveData<Boolean> LiveDataBooleanisLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLoadingAllowed(LiveData<Boolean> LiveDataBooleanloadingAllowed, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((TrackingProfilesActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TrackingProfilesActions ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Marks bit 4, which makes the next pass re-read both LiveData values from the new object.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        boolean z = true;
        TrackingProfilesActions viewModel;
        switch (sourceId) {
            // The add button reaches onAddProfileClicked and the back button reaches
            // onSettingsClicked; with no actions object set, the click is ignored.
            case 1:
                viewModel = this.mViewModel;
                if (viewModel == null) {
                    z = false;
                }
                if (z) {
                    viewModel.onAddProfileClicked();
                    return;
                }
                return;
            case 2:
                viewModel = this.mViewModel;
                if (viewModel == null) {
                    z = false;
                }
                if (z) {
                    viewModel.onSettingsClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRefreshIndex(int sourceId) {
        TrackingProfilesActions viewModel = this.mViewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
            viewModel.refreshProfiles();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TrackingProfilesActions viewModel = this.mViewModel;
        int viewModelDeleteEnabledBooleanTrueIntGone = 0;
        boolean isLoading;
        // Mask 15 covers every input bit. Mask 13 (1|4|8) means the loading value must be re-read
        // and mask 14 (2|4|8) the visibility value. For example, after setViewModel only bit 4 is
        // set, so both values are re-read but bit 8 is clear and the listeners are not reattached.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                LiveData<Boolean> isLoading2;
                if (viewModel != null) {
                    isLoading2 = viewModel.isLoading();
                } else {
                    isLoading2 = null;
                }
                // Registering on each pass replaces whatever was observed in that slot, so a new
                // actions object is followed. A null object registers null, and safeUnbox turns a
                // missing value into false.
                updateLiveDataRegistration(0, isLoading2);
                isLoading = safeUnbox(isLoading2 != null ? isLoading2.getValue() : null);
            } else {
                isLoading = false;
            }
            long j = dirtyFlags & 14;
            if (j != 0) {
                LiveData<Boolean> livedataLoadingAllowed;
                if (viewModel != null) {
                    livedataLoadingAllowed = viewModel.getPackagesVisible();
                } else {
                    livedataLoadingAllowed = null;
                }
                updateLiveDataRegistration(1, livedataLoadingAllowed);
                boolean livedataLoadingAllowedBoolean = safeUnbox(livedataLoadingAllowed != null ? livedataLoadingAllowed.getValue() : null);
                if (j != 0) {
                    dirtyFlags |= livedataLoadingAllowedBoolean ? 32 : 16;
                }
                if (livedataLoadingAllowedBoolean) {
                    // 8 is View.GONE, so a true value hides the title. A false or null value
                    // leaves 0, View.VISIBLE.
                    viewModelDeleteEnabledBooleanTrueIntGone = 8;
                }
            }
        } else {
            isLoading = false;
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers once.
        // They look up the actions object when an event arrives, so a new object needs no
        // reattachment.
        if ((8 & dirtyFlags) != 0) {
            this.backButton.setOnClickListener(this.mCallback4);
            this.mboundView3.setOnRefreshListener(this.mCallback5);
            this.addButton.setOnClickListener(this.mCallback3);
        }
        if ((14 & dirtyFlags) != 0) {
            this.title.setVisibility(viewModelDeleteEnabledBooleanTrueIntGone);
        }
        if ((13 & dirtyFlags) != 0) {
            this.mboundView3.setRefreshing(isLoading);
        }
    }
}
