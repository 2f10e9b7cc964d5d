/*
 * Binds the statistics layout to a StatisticsView. It maps the inflated views into a 42-slot
 * array, hands them to the base class, and routes every click, refresh, pie and picker callback to
 * a view model method. The dirtyFlags bit set, guarded by synchronized(this), records what
 * changed: setViewModel, invalidateAll and LiveData change notices set bits and request a rebind,
 * and executeBindings later consumes them. The only observed value is the view model's loading
 * LiveData, which drives the swipe-refresh spinner. Listener objects are created once in the
 * constructor and attached only on a full rebind.
 */
package live.cupcake.android.netwa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.listeners2.LoopItemListener;
import live.cupcake.android.netwa.listeners2.PieValueListener;
import live.cupcake.android.netwa.listeners2.RefreshListener;
import live.cupcake.android.netwa.listeners2.ViewClickDispatcher;
import live.cupcake.android.netwa.statistics.ui.StatisticsView;
import live.cupcake.android.netwa.statistics.ui.view.AnimatedExpandableListView;
import live.cupcake.android.netwa.statistics.ui.view.HoleView;
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockListener;
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockPieView;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControl;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControlButton;
import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView;

public class StatisticsFragmentBindingImpl extends StatisticsFragmentBinding implements ViewClickDispatcher.ClickHandler, RefreshListener.RefreshHandler, LoopItemListener.LoopItemHandler, PieValueListener.PieValueHandler {

    /**
     * There are no included sub-layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 9 hold views found through binding tags, and this table assigns slots 10 to
        // 41 to views found by id. A slot number changed here must be changed at the matching
        // index in the private constructor's cast list, or the wrong view or a ClassCastException
        // results.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.welrario.log.R.id.toolbar_background, 10);
        sViewsWithIds.put(com.welrario.log.R.id.name, 11);
        sViewsWithIds.put(com.welrario.log.R.id.last_online, 12);
        sViewsWithIds.put(com.welrario.log.R.id.content, 13);
        sViewsWithIds.put(com.welrario.log.R.id.time_intervals, 14);
        sViewsWithIds.put(com.welrario.log.R.id.total, 15);
        sViewsWithIds.put(com.welrario.log.R.id.switcher_background, 16);
        sViewsWithIds.put(com.welrario.log.R.id.hint_2_top, 17);
        sViewsWithIds.put(com.welrario.log.R.id.hint_2_bottom, 18);
        sViewsWithIds.put(com.welrario.log.R.id.hint_2_hole, 19);
        sViewsWithIds.put(com.welrario.log.R.id.hint_2_text, 20);
        sViewsWithIds.put(com.welrario.log.R.id.hint_2, 21);
        sViewsWithIds.put(com.welrario.log.R.id.hint_3_top, 22);
        sViewsWithIds.put(com.welrario.log.R.id.hint_3_bottom, 23);
        sViewsWithIds.put(com.welrario.log.R.id.hint_3_start, 24);
        sViewsWithIds.put(com.welrario.log.R.id.hint_3_end, 25);
        sViewsWithIds.put(com.welrario.log.R.id.hint_3_hole, 26);
        sViewsWithIds.put(com.welrario.log.R.id.hint_3_text, 27);
        sViewsWithIds.put(com.welrario.log.R.id.hint_3, 28);
        sViewsWithIds.put(com.welrario.log.R.id.day_night_switcher, 29);
        sViewsWithIds.put(com.welrario.log.R.id.hint_5_hole, 30);
        sViewsWithIds.put(com.welrario.log.R.id.hint_5_text, 31);
        sViewsWithIds.put(com.welrario.log.R.id.hint_5, 32);
        sViewsWithIds.put(com.welrario.log.R.id.hint_background, 33);
        sViewsWithIds.put(com.welrario.log.R.id.hint_1_top, 34);
        sViewsWithIds.put(com.welrario.log.R.id.hint_1_bottom, 35);
        sViewsWithIds.put(com.welrario.log.R.id.hint_1_hole, 36);
        sViewsWithIds.put(com.welrario.log.R.id.hint_1_text, 37);
        sViewsWithIds.put(com.welrario.log.R.id.hint_1, 38);
        sViewsWithIds.put(com.welrario.log.R.id.hint_4_hole, 39);
        sViewsWithIds.put(com.welrario.log.R.id.hint_4_text, 40);
        sViewsWithIds.put(com.welrario.log.R.id.hint_4, 41);
    }

    // bit 0: loading changed, bit 1: view model set, bit 2: full rebind
    private long dirtyFlags;
    /**
     * The layout root from slot 0. It is distinct from the inherited rootLayout, which is the
     * content view in slot 13.
     */
    private final ConstraintLayout rootLayout2;
    /**
     * Each listener below is built once, so a later full rebind reattaches the same object.
     */
    private final View.OnClickListener closeListener;
    private final View.OnClickListener titleListener;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    private final View.OnClickListener dayNightListener;
    private final LoopView.OnItemSelectedListener loopListener;
    private final View.OnClickListener backListener;
    private final ClockListener intervalListener;
    private final View.OnClickListener firstSegmentListener;
    private final View.OnClickListener secondSegmentListener;

    public StatisticsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is one past the highest slot, 41, so every mapped view has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private StatisticsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the loading LiveData. Tagged
        // slots map as 1 closeButton, 2 backButton, 3 refresh, 4 clock, 5 date, 6 datePicker, 7
        // dateConfirm, 8 night and 9 day.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[1]
            , (ClockPieView) bindings[4]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[5]
            , (MaterialButton) bindings[7]
            , (LoopView) bindings[6]
            , (SegmentedControlButton) bindings[9]
            , (SegmentedControl) bindings[29]
            , (ImageButton) bindings[2]
            , (Group) bindings[38]
            , (Space) bindings[35]
            , (HoleView) bindings[36]
            , (TextView) bindings[37]
            , (Space) bindings[34]
            , (Group) bindings[21]
            , (Space) bindings[18]
            , (HoleView) bindings[19]
            , (TextView) bindings[20]
            , (Space) bindings[17]
            , (Group) bindings[28]
            , (Space) bindings[23]
            , (Space) bindings[25]
            , (HoleView) bindings[26]
            , (Space) bindings[24]
            , (TextView) bindings[27]
            , (Space) bindings[22]
            , (Group) bindings[41]
            , (HoleView) bindings[39]
            , (TextView) bindings[40]
            , (Group) bindings[32]
            , (HoleView) bindings[30]
            , (TextView) bindings[31]
            , (View) bindings[33]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (SegmentedControlButton) bindings[8]
            , (SwipeRefreshLayout) bindings[3]
            , (View) bindings[16]
            , (AnimatedExpandableListView) bindings[14]
            , (View) bindings[10]
            , (TextView) bindings[15]
            );
        // Marks every bit dirty until invalidateAll below narrows the flags to the full-rebind
        // bit.
        this.dirtyFlags = -1;
        // Tags are cleared only on the tag-found views, slots 0 to 9; views found by id are not
        // touched.
        this.closeButton.setTag(null);
        this.clock.setTag(null);
        this.date.setTag(null);
        this.dateConfirm.setTag(null);
        this.datePicker.setTag(null);
        this.day.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.night.setTag(null);
        this.refresh.setTag(null);
        setRootTag(root);
        // Each ViewClickDispatcher id matches a case in onViewClick. Ids 3, 4 and 6 belong to the
        // refresh, pie and loop listeners and reach onRefreshIndex, onSelect and onLoopSelected
        // instead. The field names do not tell which view each listener is attached to;
        // executeBindings decides that.
        this.closeListener = new ViewClickDispatcher(this, 2);
        this.titleListener = new ViewClickDispatcher(this, 5);
        this.refreshListener = new RefreshListener(this, 3);
        this.dayNightListener = new ViewClickDispatcher(this, 7);
        this.loopListener = new LoopItemListener(this, 6);
        this.backListener = new ViewClickDispatcher(this, 8);
        this.intervalListener = new PieValueListener(this, 4);
        this.firstSegmentListener = new ViewClickDispatcher(this, 1);
        this.secondSegmentListener = new ViewClickDispatcher(this, 9);
        // Schedules the first pass, which attaches all listeners and sets the spinner.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with bit 2 alone. No update is lost, because bit 2 lies inside the
     * 0x7 mask and so also triggers the loading read.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Looks only at this binding's own flags, since there are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the view model, is accepted; any other id returns false and changes
     * nothing. A value of the wrong type for id 1 fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((StatisticsView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only local field 0, the loading LiveData registered in executeBindings, exists, so every
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Setting bit 0 makes the next pass reread the loading value. A fieldId other than 0 reports
     * no change.
     */
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the reference first, then sets bit 1 and asks for a rebind, so the next pass
     * registers on the new view model's loading LiveData. Callback handlers read the field
     * directly, so they reach the new view model at once, before any rebind.
     */
    public void setViewModel(@Nullable live.cupcake.android.netwa.statistics.ui.StatisticsView ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Each case copies the field to a local and calls the view model only when it is non-null, so
     * clicks made while no view model is set do nothing. Ids without a case are ignored. Example:
     * closeButton holds firstSegmentListener, made with id 1, so tapping it runs case 1 and calls
     * onBack.
     */
    @Override
    public final void onViewClick(int viewId, View view) {
        switch(viewId) {
            case 1: {
                    final StatisticsView viewModel = this.viewModel;
                    final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBack();
                }
                break;
            }
            case 2: {
                    final StatisticsView viewModel2 = this.viewModel;
                    final boolean viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.clearFilters();
                }
                break;
            }
            case 5: {
                    final StatisticsView viewModel3 = this.viewModel;
                    final boolean viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.showEmpty();
                }
                break;
            }
            case 7: {
                    final StatisticsView viewModel4 = this.viewModel;
                    final boolean viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {
                    viewModel4.openDetails();
                }
                break;
            }
            // Ids 8 and 9 come from the night and day buttons: night calls setExpanded(false) and
            // day calls setExpanded(true).
            case 8: {
                    final StatisticsView viewModel5 = this.viewModel;
                    final boolean viewModelJavaLangObjectNull5 = (viewModel5) != (null);
                if (viewModelJavaLangObjectNull5) {
                    viewModel5.setExpanded(false);
                }
                break;
            }
            case 9: {
                    final StatisticsView viewModel6 = this.viewModel;
                    final boolean viewModelJavaLangObjectNull6 = (viewModel6) != (null);
                if (viewModelJavaLangObjectNull6) {
                    viewModel6.setExpanded(true);
                }
                break;
            }
        }
    }

    /**
     * The refresh argument is ignored; any pull-to-refresh calls refresh on the view model.
     */
    @Override
    public final void onRefreshIndex(int refresh) {
        final StatisticsView viewModel = this.viewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refresh();
        }
    }

    /**
     * The loopTag argument is ignored; any picker item change calls reset.
     */
    @Override
    public final void onLoopSelected(int loopTag) {
        final StatisticsView viewModel = this.viewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.reset();
        }
    }

    /**
     * Only the index is passed on and sourceId is ignored; for example, a pie selection with index
     * 2 calls selectTab(2).
     */
    @Override
    public final void onSelect(int sourceId, int index) {
        final StatisticsView viewModel = this.viewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.selectTab(index);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives while the views
        // update sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        live.cupcake.android.netwa.statistics.ui.StatisticsView viewModel = this.viewModel;
        boolean viewModelLoadingGetValueJavaLangObjectNull = false;

        // Any of the three bits rereads loading from the current view model.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.isLoading();
                }
                // Registers local field 0 on the LiveData just read, so later value changes arrive
                // through onChangeLoading. This runs again whenever the view model may have
                // changed.
                updateLiveDataRegistration(0, viewModelLoading);


                // With a null LiveData the value stays null, and safeUnbox turns null into false,
                // so the spinner stops when there is no view model or no value yet.
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                viewModelLoadingGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        }
        // Listeners are attached only on a full rebind. backButton gets id 2 (clearFilters), clock
        // id 4 (selectTab), dateConfirm id 7 (openDetails), day id 9, datePicker id 6 (reset),
        // closeButton id 1 (onBack), refresh id 3, night id 8 and date id 5 (showEmpty).
        if ((dirtyFlags & 0x4L) != 0) {

            this.backButton.setOnClickListener(this.closeListener);
            this.clock.setOnIntervalSelectedListener(this.intervalListener);
            this.dateConfirm.setOnClickListener(this.dayNightListener);
            this.day.setOnClickListener(this.secondSegmentListener);
            this.datePicker.setOnItemChangedListener(this.loopListener);
            this.closeButton.setOnClickListener(this.firstSegmentListener);
            this.refresh.setOnRefreshListener(this.refreshListener);
            this.night.setOnClickListener(this.backListener);
            this.date.setOnClickListener(this.titleListener);
        }
        // Runs for every dirty bit, so the spinner matches the value read in this pass.
        if ((dirtyFlags & 0x7L) != 0) {

            this.refresh.setRefreshing(viewModelLoadingGetValueJavaLangObjectNull);
        }
    }
}
