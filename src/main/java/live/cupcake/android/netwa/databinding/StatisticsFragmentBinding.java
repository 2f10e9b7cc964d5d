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

/**
 * Base type for the statistics screen binding. Several constructor views, such as the hint spaces,
 * are accepted but not kept as fields. Only the listed fields are reachable from outside.
 */
public abstract class StatisticsFragmentBinding extends ViewDataBinding {
    protected StatisticsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeButton, ClockPieView clockPie, ConstraintLayout constraintLayout, TextView titleText, MaterialButton dayNightButton, LoopView loopView, SegmentedControlButton firstSegmentButton, SegmentedControl dayNightSwitcher, ImageButton backButton, Group group1, Space hint1Bottom, HoleView hint1Hole, TextView hint1Text, Space hint1Top, Group hint2Group, Space hint2Bottom, HoleView hint2Hole, TextView hint2Text, Space hint2Top, Group hint3Group, Space hint3Bottom, Space hint3End, HoleView hint3Hole, Space hint3Start, TextView hint3Text, Space hint3Top, Group hint4Group, HoleView hint4Hole, TextView hint4Text, Group hint5Group, HoleView hint5Hole, TextView hint5Text, View hintBackground, TextView lastOnline, TextView name, SegmentedControlButton secondSegmentButton, SwipeRefreshLayout refreshLayout, View switcherBackground, AnimatedExpandableListView expandableList, View toolbarBackground, TextView total) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.clockPie = clockPie;
        this.constraintLayout = constraintLayout;
        this.titleText = titleText;
        this.dayNightButton = dayNightButton;
        this.loopView = loopView;
        this.firstSegmentButton = firstSegmentButton;
        this.backButton = backButton;
        this.group1 = group1;
        // The hint 2 group, hole and text are exposed under the names group2, holeView1 and
        // hintText1. The numbering of these fields does not follow the layout's hint numbers.
        this.group2 = hint2Group;
        this.holeView1 = hint2Hole;
        this.hintText1 = hint2Text;
        this.group3 = hint3Group;
        this.group4 = hint4Group;
        this.group5 = hint5Group;
        // The hint 5 hole is kept as holeView2. The hint 1, 3 and 4 holes and texts are not
        // stored.
        this.holeView2 = hint5Hole;
        this.backgroundView = hintBackground;
        this.lastOnlineText = lastOnline;
        this.nameText = name;
        this.secondSegmentButton = secondSegmentButton;
        this.refreshLayout = refreshLayout;
        this.expandableList = expandableList;
        this.totalText = total;
    }

    /**
     * May be null. Every click and refresh handler checks it before calling.
     */
    protected StatisticsView viewModel;

    public final ImageButton closeButton;
    public final ClockPieView clockPie;
    public final ConstraintLayout constraintLayout;
    public final TextView titleText;
    public final MaterialButton dayNightButton;
    public final LoopView loopView;
    public final SegmentedControlButton firstSegmentButton;
    public final ImageButton backButton;
    public final Group group1;
    public final Group group2;
    public final HoleView holeView1;
    public final TextView hintText1;
    public final Group group3;
    public final Group group4;
    public final Group group5;
    public final HoleView holeView2;
    public final View backgroundView;
    public final TextView lastOnlineText;
    public final TextView nameText;
    public final SegmentedControlButton secondSegmentButton;
    public final SwipeRefreshLayout refreshLayout;

    public final AnimatedExpandableListView expandableList;
    public final TextView totalText;
}
