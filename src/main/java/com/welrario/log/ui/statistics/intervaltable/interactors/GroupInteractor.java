/*
 * Drives the group rows of the interval table. Tapping a single-interval group selects it and
 * swaps its title for its interval time. Tapping a multi-interval group expands it with animation,
 * and tapping the expanded group collapses it while leaving it selected. Selected, expanded and
 * collapsing groups are kept as indices, with -1 meaning none, and IntervalAdapter reads them when
 * it rebinds rows. After a collapse the scroll position is restored if the collapsed group lay
 * above the viewport, and the collapse height is computed for the list's animation.
 */
package com.welrario.log.ui.statistics.intervaltable.interactors;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;

import com.welrario.log.model.intervalcollection.IntervalCollection;
import com.welrario.log.ui.statistics.intervaltable.AnimatedExpandableListView;
import com.welrario.log.ui.statistics.intervaltable.IntervalAdapter;
import com.welrario.log.ui.statistics.intervaltable.viewholders.GroupItem;

public class GroupInteractor implements View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Group index; -1 means no group is in this state.
     */
    private int selectedGroup = -1;
    private int collapsingGroup = -1;
    private boolean animating = false;
    private int expandedGroup = -1;
    private int lastPosition;
    /**
     * Time of the last accepted click in milliseconds, used for the 500 ms debounce in onClick.
     */
    private long lastItemClick;
    /**
     * Set when a collapse starts from a tap on the expanded group; onGroupCollapse turns it into a
     * selection of that group.
     */
    private boolean collapsingWithSelection = false;
    /**
     * Height handed to the list for the collapse animation. It is -1 after a read and when the
     * whole group is on screen.
     */
    private int collapsingHeight = -1;
    private AnimatedExpandableListView intervalListView;
    private boolean longClickPerformed;
    private GroupItem longClickedGroupItem;
    private IntervalAdapter adapter;
    /**
     * Set by saveRestorePosition and used once by restorePosition after the next collapse.
     */
    private boolean needsToRestore;
    private int restorePosition;
    private int restoreYOffset;
    /**
     * The last group row tapped. Its title is restored when another group is tapped, on reset and
     * on a clock selection.
     */
    private GroupItem lastGroupItem = null;

    public GroupInteractor(final AnimatedExpandableListView intervalListView) {
        this.intervalListView = intervalListView;
        // The list must already have this adapter set, since it is read back here.
        this.adapter = ((IntervalAdapter) intervalListView.getExpandableListAdapter());

        overrideOnGroupClick();
        overrideOnChildClick();

        setOnCollapse();
        setOnExpand();
    }

    private void overrideOnGroupClick() {
        // Returning true consumes the list's built-in group click, so expansion only happens
        // through this class's view listeners.
        intervalListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    private void overrideOnChildClick() {
        intervalListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> true);
    }

    private void setOnCollapse() {
        intervalListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Runs when a collapse finishes. A collapse that started from tapping the expanded
                // group leaves that group selected.
                collapsingGroup = -1;
                if (collapsingWithSelection) {
                    selectedGroup = groupPosition;
                    collapsingWithSelection = false;
                }
                if (expandedGroup == groupPosition)
                    expandedGroup = -1;
                restorePosition();
            }
        });
    }

    private void setOnExpand() {
        intervalListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // expandedGroup still holds the previous group at this point, so that group is
                // collapsed before the new index is stored.
                collapsePrevious();
                expandedGroup = groupPosition;
            }
        });
    }

    public void setAnimating(boolean animating){
        this.animating = animating;
    }

    private void restorePosition() {
        if (needsToRestore) {
            intervalListView.setSelectionFromTop(restorePosition, restoreYOffset);
            needsToRestore = false;
        }
    }

    /**
     * Animates the swap between title and interval time. The collection at the row's position is
     * flagged selected when the time appears, and the flag is cleared when the title returns.
     */
    private void changeIntervalTimeVisibility(GroupItem groupItem) {
        TransitionSet transitionSet = new AutoTransition()
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(0)
                .setDuration(200);

        TransitionManager.beginDelayedTransition(groupItem.getGroupContainer(), transitionSet);
        if(groupItem.getTitleView().getVisibility() == View.VISIBLE){
            // Skips the flag when the shared collection list is empty.
            if(groupItem.getIntervalList().size()!=0 && !groupItem.getIntervalList().isEmpty()) {
                groupItem.getIntervalList().get(groupItem.getGroupPosition()).setSelected(true);
            }
            groupItem.getTitleView().setVisibility(View.GONE);
            groupItem.getTextIntervalTime().setVisibility(View.VISIBLE);
        }else{
            if(groupItem.getIntervalList().size()!=0 && !groupItem.getIntervalList().isEmpty()) {
                groupItem.getIntervalList().get(groupItem.getGroupPosition()).setSelected(false);
            }
            groupItem.getTextIntervalTime().setVisibility(View.GONE);
            groupItem.getTitleView().setVisibility(View.VISIBLE);
        }
    }
    /**
     * Clears the selected flag on every collection and shows the title; both visibility branches
     * end in the same state.
     */
    private void hideTextIntervalTime(GroupItem groupItem) {
        if(groupItem.getIntervalList().size()!=0 && !groupItem.getIntervalList().isEmpty()) {
            for (int i=0; i < groupItem.getIntervalList().size();i++)
                groupItem.getIntervalList().get(i).setSelected(false);
        }
        if(groupItem.getTitleView().getVisibility() == View.VISIBLE){
            groupItem.getTitleView().setVisibility(View.VISIBLE);
            groupItem.getTextIntervalTime().setVisibility(View.GONE);
        }else{
            groupItem.getTitleView().setVisibility(View.VISIBLE);
            groupItem.getTextIntervalTime().setVisibility(View.GONE);
        }
    }

    /**
     * Drops the old selection. A multi-interval group is then expanded; a single-interval group is
     * selected and any expanded group is collapsed. Finally all rows are rebound and the clock
     * listener gets the position.
     */
    private void expandOrSelectGroup(GroupItem groupItem) {

        unselectPrevious();

        if (isMoreThanOneElement(groupItem.getGroupPosition())) {
            expandGroup(groupItem);
        } else {
            selectGroup(groupItem);
            collapsePrevious();
        }
        adapter.notifyDataSetChanged();
        adapter.notifyClockpie(groupItem.getGroupPosition());
    }

    public boolean isMoreThanOneElement(int groupPosition) {
        // Example: a collection with item count 1 is selected in place, while a count of 2 or more
        // expands into child rows.
        return adapter.getGroup(groupPosition).getItemCount() > 1;
    }

    private void collapsePrevious() {
        if (isSomethingExpanded()) {
            collapseGroup(true);
        }
    }

    private void collapseGroupWithSelection(GroupItem groupItem) {
        collapsingWithSelection = true;
        collapseGroup(true);
        changeIntervalTimeVisibility(groupItem);
    }

    private void unselectPrevious() {
        if (isSomethingSelected()) {
            unselectGroup();
        }
    }

    private void selectGroup(GroupItem groupItem) {
        selectedGroup = groupItem.getGroupPosition();
        groupItem.setSelectedBackground();
    }

    /**
     * Ignored when the group is already expanded or selected. Otherwise the previous state is
     * dropped, the last tapped row gets its title back, and the rebind applies the selected
     * background.
     */
    public void selectGroupFromClock(int group) {

        if(isGroupExpanded(group))
            return;

        if(isGroupSelected(group))
            return;

        unselectPrevious();
        collapsePrevious();
        if (lastGroupItem != null)
            hideTextIntervalTime(lastGroupItem);
        selectedGroup = group;
        adapter.notifyDataSetChanged();
    }

    private void expandGroup(GroupItem groupItem) {
        // Saved before expanding, because onGroupExpand collapses the previous group and that
        // collapse shifts the rows below it.
        saveRestorePosition();
        intervalListView.expandGroupWithAnimation(groupItem.getGroupPosition());
        changeIntervalTimeVisibility(groupItem);
        groupItem.setExpandedBackground();
    }

    /**
     * A restore is only needed when the previously expanded group is above the first visible row.
     * If its header is off screen, the restore targets flat position expandedGroup + 2 at offset
     * 0; otherwise it targets expandedGroup + 1 at the first child's top minus padding. Example:
     * expandedGroup 3 with its header hidden gives position 5 at offset 0.
     */
    private void saveRestorePosition() {
        if (isSomethingExpanded()) {
            needsToRestore = expandedGroup < intervalListView.getFirstVisiblePosition();
            if (needsToRestore) {
                if (intervalListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(expandedGroup))
                        < intervalListView.getFirstVisiblePosition()) {
                    restorePosition = expandedGroup + 2;
                } else {
                    restorePosition = expandedGroup + 1;
                }

                if (intervalListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(expandedGroup))
                        < intervalListView.getFirstVisiblePosition()) {
                    restoreYOffset = 0;
                } else {
                    View child = intervalListView.getChildAt(0);

                    restoreYOffset = child != null ? child.getTop() - intervalListView.getPaddingTop() : 0;
                }
            }
        }

    }

    private void collapseGroup(boolean animated) {
        // Lets configureHolderBackground show a collapsing background until onGroupCollapse clears
        // it.
        collapsingGroup = expandedGroup;
        if (animated) {
            computeCollapsingHeight();
            intervalListView.collapseGroupWithAnimation(expandedGroup);
        } else {
            // The unanimated branch is used by reset.
            intervalListView.collapseGroup(expandedGroup);
        }
    }

    /**
     * Uses the flat positions of the expanded header and its last child. If the header is above
     * the viewport, the height is the bottom of the last visible child; if both are visible it is
     * -1; if the children run past the bottom, it is the list height minus the header's bottom;
     * otherwise it is 0. Example: first visible 10, header 8, last child 14, last visible 20 gives
     * child index 4, and that child's bottom is used.
     */
    private void computeCollapsingHeight() {
        int groupFlatPosition = intervalListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(expandedGroup));
        int lastChildFlatPosition = intervalListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(expandedGroup,
                        adapter.getRealChildrenCount(expandedGroup) - 1));

        boolean topAbove = groupFlatPosition < intervalListView.getFirstVisiblePosition()
                && lastChildFlatPosition >= intervalListView.getFirstVisiblePosition();
        boolean bottomBelow = groupFlatPosition < intervalListView.getLastVisiblePosition()
                && lastChildFlatPosition > intervalListView.getLastVisiblePosition();
        boolean bothVisible = groupFlatPosition >= intervalListView.getFirstVisiblePosition()
                && lastChildFlatPosition <= intervalListView.getLastVisiblePosition();

        if (topAbove) {
            int height = Math.min(lastChildFlatPosition, intervalListView.getLastVisiblePosition())
                    - intervalListView.getFirstVisiblePosition();
            View lastChild = intervalListView.getChildAt(height);
            collapsingHeight = lastChild.getBottom();
        } else if (bothVisible) {
            collapsingHeight = -1;
        } else if (bottomBelow) {
            boolean hasSelection = true;
            if (!collapsingWithSelection) {
                hasSelection = false;
            }
            // The header row is measured whether or not a selection is pending.
            int height = groupFlatPosition - intervalListView.getFirstVisiblePosition();
            View currentGroup = intervalListView.getChildAt(height);
            int startHeight = currentGroup.getBottom();
            collapsingHeight = intervalListView.getBottom() - intervalListView.getTop() - startHeight;
        } else {
            collapsingHeight = 0;
        }
    }

    private void unselectGroup() {
        GroupItem groupItem = getSelectedGroupItem();
        if (groupItem != null) {
            groupItem.setDefaultBackground();
            // Only an on-screen row is reset, but selectedGroup is cleared in every case.
            groupItem.getIntervalList().get(groupItem.getGroupPosition()).setSelected(false);
        }
        selectedGroup = -1;
    }

    public GroupItem getLastGroupItem(){
        return lastGroupItem != null ? lastGroupItem : null;
    }

    /**
     * Converts the selected group's flat position into a child index; the result is null when that
     * row is not laid out.
     */
    @Nullable
    private GroupItem getSelectedGroupItem() {
        long groupPosition = ExpandableListView.getPackedPositionForGroup(selectedGroup);
        int flatPosition = intervalListView.getFlatListPosition(groupPosition);
        int firstVisible = intervalListView.getFirstVisiblePosition();
        View selectedGroupView = intervalListView.getChildAt(flatPosition - firstVisible);
        return selectedGroupView != null ? (GroupItem) selectedGroupView.getTag() : null;
    }

    public boolean isGroupSelected(int group) {
        return selectedGroup == group;
    }

    private boolean isGroupExpanded(int group) {
        return intervalListView.isGroupExpanded(group);
    }

    /**
     * The two collapsing states exclude each other, split by collapsingWithSelection.
     */
    public boolean isGroupCollapsing(int group) {
        return collapsingGroup == group && !collapsingWithSelection;
    }

    public boolean isGroupCollapsingWithSelection(int group) {
        return collapsingGroup == group && collapsingWithSelection;
    }

    public boolean isGroupExpandedOrCollapsingOrSelected(int group) {
        return isGroupSelected(group) || isGroupExpanded(group) || isGroupCollapsing(group)
                || isGroupCollapsingWithSelection(group);
    }

    /**
     * Runs before the data changes and collapses at once, without animation.
     */
    public void reset() {
        if (isSomethingSelected()) {
            unselectGroup();
            if (lastGroupItem != null)
                hideTextIntervalTime(lastGroupItem);
        }
        if (isSomethingExpanded()) {
            collapseGroup(false);
            if (lastGroupItem != null)
                hideTextIntervalTime(lastGroupItem);
        }
    }

    public void setChildInteractor(View childContainer) {
        // The instance is not kept; its constructor attaches it to the container.
        new ChildInteractor(intervalListView, childContainer);
    }

    /**
     * Returns the last computed height and resets it to -1, so a second read before the next
     * collapse gets -1.
     */
    public int getCollapsingHeight() {
        int copy = collapsingHeight;
        collapsingHeight = -1;
        return copy;
    }

    private void showMoreInformation(GroupItem groupItem) {
        groupItem.showMore();
        groupItem.setSelectedBackground();
        hideTextIntervalTime(groupItem);
    }

    private void hideMoreInformation(GroupItem groupItem) {
        groupItem.showLess();
        hideTextIntervalTime(groupItem);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on a multi-interval group acts as a tap and returns false. On a
        // single-interval group it shows extra information, and onTouch performs the tap action on
        // release.
        GroupItem groupItem = (GroupItem) v.getTag();

        if (isMoreThanOneElement(groupItem.getGroupPosition())) {
            onClick(v);
            return false;
        } else {
            this.longClickPerformed = true;
            this.longClickedGroupItem = groupItem;
            showMoreInformation(groupItem);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // A click that follows a long press first hides the extra information.
        if (longClickPerformed) {
            hideMoreInformation(longClickedGroupItem);
            this.longClickPerformed = false;
        }
        if(animating)
            return;
        // Example: taps at 1000 ms and 1300 ms; the second is dropped because only 300 ms have
        // passed.
        if(System.currentTimeMillis()-lastItemClick < 500)
            return;
        lastItemClick = System.currentTimeMillis();
        if(adapter.isRefreshing())
            return;
        GroupItem groupItem = (GroupItem) v.getTag();

        // The previously tapped row gets its title back when a different group is tapped.
        if ((lastGroupItem != null) && (lastPosition != groupItem.getGroupPosition())) {
            hideTextIntervalTime(lastGroupItem);
        }
        // Single-interval groups swap here; multi-interval groups swap in expandGroup or
        // collapseGroupWithSelection.
        if (!isMoreThanOneElement(groupItem.getGroupPosition()))
            changeIntervalTimeVisibility(groupItem);

        lastGroupItem = groupItem;
        lastPosition = groupItem.getGroupPosition();

        if (isGroupExpanded(groupItem.getGroupPosition())) {
            collapseGroupWithSelection(groupItem);
        } else {
            expandOrSelectGroup(groupItem);
        }
    }

    public boolean isSomethingExpanded() {
        return expandedGroup != -1;
    }

    private boolean isSomethingSelected() {
        return selectedGroup != -1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so click and long-click handling still reach the view. After a
        // long press, releasing hides the details and then runs the tap action unless an animation
        // is running.
        int action = event.getAction();
        // Listen if ACTION_CANCEL or ACTION_UP was received.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (longClickPerformed) {
                hideMoreInformation(longClickedGroupItem);
                if (animating)
                    return false;
                GroupItem groupItem = longClickedGroupItem;
                if (isGroupExpanded(groupItem.getGroupPosition()))
                    collapseGroupWithSelection(groupItem);
                else
                    expandOrSelectGroup(groupItem);
                this.longClickPerformed = false;
            }
        }
        return false;
    }
}
