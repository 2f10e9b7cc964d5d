/*
 * Declares the typed view handles for the statistics screen. The subclass fills them from the
 * layout's view slots and then wires them to a StatisticsView. The constructor receives every
 * candidate view but keeps only some as public final fields, so the fields are fixed once built.
 * The protected viewModel is the one piece of state the subclass reads, both when binding and when
 * it dispatches callbacks.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.statistics.ui.StatisticsView;
import live.cupcake.android.netwa.statistics.ui.view.AnimatedExpandableListView;
import live.cupcake.android.netwa.statistics.ui.view.HoleView;
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockPieView;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControl;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControlButton;
import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView;

public abstract class StatisticsFragmentBinding extends ViewDataBinding {
    /**
     * Passes the binding component, the root and the count of observed local fields straight to
     * ViewDataBinding, then takes the views in layout order. The day/night switcher, the switcher
     * and toolbar backgrounds, every hint Space guide, and the hint 1, 3 and 4 holes and texts are
     * accepted but not stored. Code that needs those views must look them up another way.
     */
    protected StatisticsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeButton, ClockPieView clock, ConstraintLayout rootLayout, TextView date, MaterialButton dateConfirm, LoopView datePicker, SegmentedControlButton day, SegmentedControl dayNightSwitcher, ImageButton backButton, Group hint1, Space hint1Bottom, HoleView hint1Hole, TextView hint1Text, Space hint1Top, Group hint2Group, Space hint2Bottom, HoleView hint2Hole, TextView hint2Text, Space hint2Top, Group hint3Group, Space hint3Bottom, Space hint3End, HoleView hint3Hole, Space hint3Start, TextView hint3Text, Space hint3Top, Group hint4Group, HoleView hint4Hole, TextView hint4Text, Group hint5Group, HoleView hint5Hole, TextView hint5Text, View hintBackground, TextView lastOnline, TextView name, SegmentedControlButton night, SwipeRefreshLayout refresh, View switcherBackground, AnimatedExpandableListView timeIntervals, View toolbarBackground, TextView total) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.clock = clock;
        this.rootLayout = rootLayout;
        this.date = date;
        this.dateConfirm = dateConfirm;
        this.datePicker = datePicker;
        this.day = day;
        this.backButton = backButton;
        this.hint1 = hint1;
        // The hint 2 group, hole and text are exposed under the names hint2, holeView1 and
        // hintText1. The numbering of these fields does not follow the layout's hint numbers.
        this.hint2 = hint2Group;
        this.holeView1 = hint2Hole;
        this.hintText1 = hint2Text;
        this.hint3 = hint3Group;
        this.hint4 = hint4Group;
        this.hint5 = hint5Group;
        // The hint 5 hole is kept as hint5Hole. The hint 1, 3 and 4 holes and texts are not
        // stored.
        this.hint5Hole = hint5Hole;
        this.hintBackground = hintBackground;
        this.lastOnline = lastOnline;
        this.name = name;
        this.night = night;
        this.refresh = refresh;
        this.timeIntervals = timeIntervals;
        this.total = total;
    }

    /**
     * Set only through the subclass's setViewModel and null until then. The subclass's callback
     * handlers make no call while it is null.
     */
    protected StatisticsView viewModel;

    public final ImageButton closeButton;
    public final ClockPieView clock;
    /**
     * Holds the content container from slot 13, not the layout root, which the subclass keeps in
     * its own field.
     */
    public final ConstraintLayout rootLayout;
    public final TextView date;
    public final MaterialButton dateConfirm;
    public final LoopView datePicker;
    public final SegmentedControlButton day;
    public final ImageButton backButton;
    public final Group hint1;
    public final Group hint2;
    public final HoleView holeView1;
    public final TextView hintText1;
    public final Group hint3;
    public final Group hint4;
    public final Group hint5;
    public final HoleView hint5Hole;
    public final View hintBackground;
    public final TextView lastOnline;
    public final TextView name;
    public final SegmentedControlButton night;
    /**
     * Its refreshing state follows the view model's loading value during the subclass's binding
     * passes.
     */
    public final SwipeRefreshLayout refresh;

    public final AnimatedExpandableListView timeIntervals;
    public final TextView total;
}
