/*
 * Drives selection and expansion of timeline groups in an AnimatedExpandableListView backed by a
 * TimelineAdapter. setListView must run before any events: it makes the list's own group and child
 * click listeners consume every click, and it installs collapse and expand listeners. Group rows
 * therefore react only through onClick, onLongClick and onTouch here. A group with more than one
 * interval expands with animation; a single-interval group is only selected, and its row toggles
 * between title and interval time. The expand listener collapses the previously expanded group
 * first, and pendingBottom is left for the caller through consumePendingBottom.
 */
package live.cupcake.android.netwa.statistics.ui.view.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import live.cupcake.android.netwa.statistics.ui.timeline.TimelineAdapter;
import live.cupcake.android.netwa.statistics.ui.timeline.holder.GroupItemHolder;
import live.cupcake.android.netwa.statistics.ui.view.AnimatedExpandableListView;

public class ExpandableClickHandler implements View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {
    /**
     * -1 means no group, as it also does for collapsingGroup and expandingGroup.
     */
    private int selectedGroup = -1;
    private AnimatedExpandableListView listView;
    private TimelineAdapter adapter;
    private ExpandableListView.OnGroupCollapseListener collapseListener;
    private int collapsingGroup = -1;
    private ExpandableListView.OnGroupExpandListener expandListener;
    private boolean longPressPending;
    private GroupItemHolder pendingHolder;
    private boolean suppressTouchAction = false;
    private int expandingGroup = -1;
    private int scrollPosition;
    private int scrollOffset;
    private boolean needsScrollRestore;
    /**
     * Set when a tap collapses an expanded group; the collapse callback then keeps that group
     * selected and clears the flag.
     */
    private boolean expandPending = false;
    private long lastClickTime;
    private int pendingBottom = -1;
    private int lastClickedGroup;
    private GroupItemHolder lastHolder = null;

    private boolean hasSelectedGroup() {
        return selectedGroup != -1;
    }

    private void disableChildClick() {
        // Returning true marks the click as handled, so the list never toggles groups on its own.
        listView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> true);
    }

    private void disableGroupClick() {
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    private void restoreScrollPosition() {
        if (needsScrollRestore) {
            listView.setSelectionFromTop(scrollPosition, scrollOffset);
            needsScrollRestore = false;
        }
    }

    private void prepareScrollRestore() {
        // Acts only while a group is expanded; restoreScrollPosition applies the saved position
        // once the collapse callback fires.
        if (isExpanding()) {
            int expandedGroup = expandingGroup;
            // E.g. expandingGroup 3 with first visible position 10 needs a restore. If group 3's
            // row is off screen above, scrollPosition becomes 5 with offset 0; otherwise it
            // becomes 4, with the first child's top minus padding.
            needsScrollRestore = expandedGroup < listView.getFirstVisiblePosition();
            if (!needsScrollRestore) {
                return;
            }

            if (listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(expandingGroup))
                    < listView.getFirstVisiblePosition()) {
                scrollPosition = expandingGroup + 2;
            } else {
                scrollPosition = expandingGroup + 1;
            }

            if (listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(expandingGroup))
                    < listView.getFirstVisiblePosition()) {
                scrollOffset = 0;
            } else {
                View firstChild = listView.getChildAt(0);
                scrollOffset = firstChild != null ? firstChild.getTop() - listView.getPaddingTop() : 0;
            }
        }
    }

    private void bindSelectedHolder(GroupItemHolder holder) {
        selectedGroup = holder.getPosition();
        holder.showSelectedBackground();
    }

    private void createCollapseListener() {
        collapseListener = new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // The collapse has finished, so no group is collapsing any more.
                collapsingGroup = -1;

                // A group collapsed by a tap on it stays selected.
                if (expandPending) {
                    selectedGroup = groupPosition;
                    expandPending = false;
                }
                if (expandingGroup == groupPosition) {
                    expandingGroup = -1;
                }
                restoreScrollPosition();
            }
        };
    }

    private void createExpandListener() {
        expandListener = new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the group that was expanded before, through setGroupExpanded, and only
                // then records the new one.
                expandPendingGroup();
                expandingGroup = groupPosition;
            }
        };
    }

    private void attachCollapseListener() {
        listView.setOnGroupCollapseListener(collapseListener);
    }

    private void attachExpandListener() {
        listView.setOnGroupExpandListener(expandListener);
    }

    private void beginLongPress(GroupItemHolder holder) {
        holder.expand();
        holder.showSelectedBackground();
        updateHolderViews(holder);
    }

    private void deselectGroup() {
        GroupItemHolder holder = findSelectedHolder();
        if (holder != null) {
            holder.showDefaultBackground();
            // The item is marked closed only when the row is on screen; selectedGroup is cleared
            // either way.
            holder.items.get(holder.getPosition()).setOpen(false);
        }
        selectedGroup = -1;
    }

    private void deselectIfSelected() {
        if (hasSelectedGroup()) {
            deselectGroup();
        }
    }

    private void animateArrow(final GroupItemHolder holder) {
        // Animates the row container's layout changes over 200 ms and swaps title and interval
        // time. The item at the group's position is marked open when the time shows and closed
        // when the title returns.
        Transition transition = new AutoTransition()
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(0);
        transition.setDuration(200);
        TransitionManager.beginDelayedTransition(holder.groupContainer, transition);
        if (holder.getTitle().getVisibility() == View.VISIBLE) {
            if (holder.items.size() != 0 && !holder.items.isEmpty()) {
                holder.items.get(holder.getPosition())
                        .setOpen(true);
            }
            holder.getTitle().setVisibility(View.GONE);
            holder.getIntervalTime().setVisibility(View.VISIBLE);

        } else {
            if (holder.items.size() != 0 && !holder.items.isEmpty())
                holder.items.get(holder.getPosition())
                        .setOpen(false);
            holder.getIntervalTime().setVisibility(View.GONE);
            holder.getTitle().setVisibility(View.VISIBLE);
        }
    }

    private void setGroupExpanded(boolean expanded) {
        // Collapses expandingGroup and records it as collapsingGroup. true animates and first
        // computes pendingBottom; false collapses at once. expandingGroup is cleared later, in the
        // collapse callback.
        collapsingGroup = expandingGroup;
        if (expanded) {
            computeBottomOffset();
            listView.collapseGroupWithAnimation(expandingGroup);
        } else {
            listView.collapseGroup(collapsingGroup);
        }
    }

    private void expandAndAnimate(GroupItemHolder holder) {
        expandPending = true;
        setGroupExpanded(true);
        animateArrow(holder);
    }

    private void expandPendingGroup() {
        if (isExpanding()) {
            setGroupExpanded(true);
        }
    }

    /**
     * Finds the flat list positions of expandingGroup's header and last child, then sets
     * pendingBottom from what is on screen. Top above with last child visible gives that child's
     * bottom pixel; both visible gives -1; top visible with bottom below gives list height minus
     * the header's bottom; anything else gives 0.
     */
    private void computeBottomOffset() {
        int groupTopFlatPosition = listView.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(expandingGroup));
        int groupBottomFlatPosition = listView.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(expandingGroup, adapter.getChildItemCount(expandingGroup) - 1));

        boolean isTopAboveBottomVisible = groupTopFlatPosition < listView.getFirstVisiblePosition()
                && groupBottomFlatPosition >= listView.getFirstVisiblePosition()
                && groupBottomFlatPosition <= listView.getLastVisiblePosition();
        boolean isTopAndBottomVisible = groupTopFlatPosition >= listView.getFirstVisiblePosition()
                && groupBottomFlatPosition <= listView.getLastVisiblePosition();
        boolean isTopVisibleBottomBelow = groupTopFlatPosition >= listView.getFirstVisiblePosition()
                && groupTopFlatPosition < listView.getLastVisiblePosition()
                && groupBottomFlatPosition > listView.getLastVisiblePosition();

        if (isTopAboveBottomVisible) {
            int lastExpandedElementFlatPosition = groupBottomFlatPosition - listView.getFirstVisiblePosition();
            View lastExpandedView = listView.getChildAt(lastExpandedElementFlatPosition);
            pendingBottom = lastExpandedView.getBottom();
        } else if (isTopAndBottomVisible) {
            pendingBottom = -1;
        } else if (isTopVisibleBottomBelow) {
            // The header row is measured whether or not an expand is pending.
            int groupTopElementFlatPosition = groupTopFlatPosition - listView.getFirstVisiblePosition();
            View groupTopView = listView.getChildAt(groupTopElementFlatPosition);
            int top = groupTopView.getBottom();
            pendingBottom = listView.getBottom() - listView.getTop() - top;
        } else {
            pendingBottom = 0;
        }
    }

    /**
     * Saves a scroll position in case the expanded group collapses above the viewport, then
     * expands this holder's group; the expand callback collapses the old one.
     */
    private void collapseHolder(GroupItemHolder holder) {
        prepareScrollRestore();
        listView.expandGroupWithAnimation(holder.getPosition());

        animateArrow(holder);
        holder.showExpandedHighlight();
    }

    private void handleGroupClick(GroupItemHolder holder) {
        deselectIfSelected();

        // Multi-interval groups expand; a single-interval group becomes selected, and any expanded
        // group collapses.
        if (hasMultipleIntervals(holder.getPosition())) {
            collapseHolder(holder);
        } else {
            bindSelectedHolder(holder);
            expandPendingGroup();
        }
        adapter.notifyDataSetChanged();
        adapter.dispatchGroupChanged(holder.getPosition());
    }

    private GroupItemHolder findSelectedHolder() {
        // Returns null when the row is off screen, since getChildAt gives null outside the visible
        // children, or when its tag is not a group holder.
        long selectedGroupPosition = ExpandableListView.getPackedPositionForGroup(selectedGroup);
        int flatGroupPosition = listView.getFlatListPosition(selectedGroupPosition);
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View groupView = listView.getChildAt(flatGroupPosition - firstVisiblePosition);
        if (groupView != null && groupView.getTag() instanceof GroupItemHolder) {
            return (GroupItemHolder) groupView.getTag();
        }
        return null;
    }

    private void resetHolder(GroupItemHolder holder) {
        holder.collapse();
        updateHolderViews(holder);
    }

    private void updateHolderViews(GroupItemHolder holder) {

        // Every item of the holder is closed, and the row goes back to its title view; both
        // visibility branches give the same result.
        if (holder.items.size() != 0 && !holder.items.isEmpty()) {
            for (int i = 0; i < holder.items.size(); i++) {
                holder.items.get(i).setOpen(false);
            }
        }

        if (holder.getTitle().getVisibility() == View.VISIBLE) {
            holder.getTitle().setVisibility(View.VISIBLE);
            holder.getIntervalTime().setVisibility(View.GONE);

        } else {
            holder.getTitle().setVisibility(View.VISIBLE);
            holder.getIntervalTime().setVisibility(View.GONE);
        }
    }

    public boolean hasMultipleIntervals(int groupPosition) {
        // Out-of-range positions are clamped to the last group, e.g. position 7 with 5 groups
        // reads group 4.
        if (groupPosition > adapter.getGroupCount() - 1) {
            groupPosition = adapter.getGroupCount() - 1;
        }

        return adapter.getGroup(groupPosition)
                .getIntervals()
                .size() > 1;
    }

    public boolean isExpanding() {
        return expandingGroup != -1;
    }

    public void reset() {
        if (hasSelectedGroup()) {
            deselectGroup();

            if (lastHolder != null) {
                updateHolderViews(lastHolder);
            }
        }
        if (isExpanding()) {
            // false collapses the expanded group without animation.
            setGroupExpanded(false);
            if (lastHolder != null) {
                updateHolderViews(lastHolder);
            }
        }
    }

    public void selectGroup(int position) {
        boolean updateData = false;
        // A change of group restores the last clicked row; the adapter is notified only when the
        // selection or expansion actually changed.
        if (!isGroupSelected(position)) {
            deselectIfSelected();
            if (lastHolder != null) {
                updateHolderViews(lastHolder);
            }
            selectedGroup = position;
            updateData = true;
        }

        if (!isGroupExpanded(position)) {
            // Collapses any group that is currently expanded before this one expands.
            expandPendingGroup();
            // expand the group only if it has more than one interval
            if (hasMultipleIntervals(position)) {
                listView.expandGroupWithAnimation(position);
            }
            updateData = true;
        }

        if (updateData) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapter(TimelineAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSuppressTouchAction(boolean temporary) {
        this.suppressTouchAction = temporary;

    }

    public void attachChildView(View childLayout) {
        // PressHandler registers itself as the child view's touch and long-click listener, so no
        // reference to it is kept here.
        new PressHandler(childLayout);    // will handle its own interactions
    }

    public void setListView(AnimatedExpandableListView listView) {
        this.listView = listView;
        disableGroupClick();
        disableChildClick();

        createCollapseListener();
        attachCollapseListener();

        createExpandListener();
        attachExpandListener();
    }

    public void setSelectedGroup(int groupPosition) {
        selectedGroup = groupPosition;
    }

    @Override
    public void onClick(View v) {

        // A click ends a pending long press by restoring that row first, even when the click
        // itself is then dropped.
        if (longPressPending) {
            resetHolder(pendingHolder);
            longPressPending = false;
        }

        // Clicks within 500 ms of the last accepted click are dropped. lastClickTime is set before
        // the time-filter check, so a filtered click still opens a new 500 ms window.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
            if (adapter.getTimeFilterEnabled())
                return;

            // Group row views carry their GroupItemHolder as the tag.
            GroupItemHolder holder = (GroupItemHolder) v.getTag();
            if (lastHolder != null) {
                // Switching to another group restores the previous row's title view.
                if (lastClickedGroup != holder.getPosition()) {
                    updateHolderViews(lastHolder);
                }
            }
            if (!hasMultipleIntervals(holder.getPosition())) {
                animateArrow(holder);
            }

            lastHolder = holder;
            lastClickedGroup = holder.getPosition();
            // A tap on an expanded group collapses it with expandPending set, so it stays
            // selected; otherwise the tap selects or expands the group.
            if (isGroupExpanded(holder.getPosition())) {
                expandAndAnimate(holder);
            } else {
                handleGroupClick(holder);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        GroupItemHolder holder = (GroupItemHolder) v.getTag();
        // Multi-interval groups treat a long press as a click and return false, leaving the event
        // unconsumed.
        if (hasMultipleIntervals(holder.getPosition())) { // has more then one item to show on expand
            onClick(v);
            return false;
        }

        // For single-interval groups the holder expands and shows the selected background, and the
        // selection itself waits for the release in onTouch.
        longPressPending = true;
        pendingHolder = holder;
        beginLongPress(holder);
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // On release or cancel of a long press the row is reset, then handled like a click unless
        // suppressTouchAction is set.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            if (longPressPending) {
                resetHolder(pendingHolder);
                if (suppressTouchAction) {
                    // Returns before longPressPending is cleared, so the next click or release
                    // resets the same holder again.
                    return false;
                }

                GroupItemHolder holder = pendingHolder;
                if (isGroupExpanded(holder.getPosition())) {
                    expandAndAnimate(holder);
                } else {
                    handleGroupClick(holder);
                }
                longPressPending = false;
            }
        }
        // Always false, so the view's own press, click and long-click handling still runs.
        return false;
    }

    public int consumePendingBottom() {
        // Read and clear: each computed bottom is returned once, and -1 is reported after that.
        int result = pendingBottom;
        pendingBottom = -1;
        return result;
    }

    public int getExpandingGroup() {
        return expandingGroup;
    }

    public GroupItemHolder getLastHolder() {
        if (lastHolder != null)
            return lastHolder;
        else
            return null;
    }

    public boolean isCollapsing(int group) {
        // collapsingGroup is set for both kinds of collapse; expandPending tells a tap-driven
        // collapse (isCollapsingPending) apart from one started by another group expanding.
        return collapsingGroup == group && !expandPending;
    }

    public boolean isCollapsingPending(int group) {
        return collapsingGroup == group && expandPending;
    }

    public boolean isGroupExpanded(int group) {
        return listView.isGroupExpanded(group);
    }

    public boolean isGroupActive(int group) {
        // A group counts as active while it is selected, expanded or in either kind of collapse.
        return isGroupSelected(group) || isGroupExpanded(group) || isCollapsing(group) || isCollapsingPending(group);
    }

    public boolean isGroupSelected(int group) {
        return selectedGroup == group;
    }
}
