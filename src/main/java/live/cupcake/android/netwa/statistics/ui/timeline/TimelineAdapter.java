/*
 * Feeds an animated expandable list with groups of time intervals. setGroups reverses the incoming
 * list through GroupReverser, and the group and child view methods recycle views through holders
 * kept in each view's tag. Selection, collapsing and expansion state lives in the
 * ExpandableClickHandler. applyViewState reads that state to pick backgrounds, and the same
 * handler is attached as click, long-click and touch listener to every group container. Positions
 * passed to the list methods index the reversed list, so callers holding positions in the original
 * order go through selectGroup.
 */
package live.cupcake.android.netwa.statistics.ui.timeline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.GroupReverser;
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.ItemPosition;
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.ListDimensions;
import live.cupcake.android.netwa.statistics.ui.timeline.holder.ChildItemHolder;
import live.cupcake.android.netwa.statistics.ui.timeline.holder.GroupItemHolder;
import live.cupcake.android.netwa.statistics.ui.view.AnimatedExpandableListView;
import live.cupcake.android.netwa.statistics.ui.view.listener.ExpandableClickHandler;

public class TimelineAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private List<TimeIntervalCollection> groups = new ArrayList<TimeIntervalCollection>();
    private ExpandableClickHandler listener;
    private OnGroupChangedListener groupListener;
    private GroupReverser grouper;
    /**
     * Stored and returned by getTimeFilterEnabled; no other method here reads it.
     */
    private boolean timeFilterEnabled = false;
    /**
     * Set through setLoading; when true, applyViewState forces closed groups back to the default
     * background.
     */
    private boolean highlightEnabled = false;

    public interface OnGroupChangedListener {
        void onGroupChanged(int groupPosition);
    }

    /**
     * Most methods call the handler without a null check, so it must be non-null except where
     * setGroups and selectGroup guard it.
     */
    public TimelineAdapter(Context context, OnGroupChangedListener groupListener, ExpandableClickHandler listener, GroupReverser grouper) {
        this.context = context;
        this.groupListener = groupListener;
        this.listener = listener;
        this.grouper = grouper;
    }

    /**
     * The background calls run in a fixed order, and each later one that fires overrides the
     * earlier ones. An inactive group therefore ends on the default background even if it is
     * selected or collapsing, unless the open or expanded branch below sets the selected
     * background again.
     */
    private void applyViewState(int groupPosition, GroupItemHolder holder) {
        if (listener.isGroupSelected(groupPosition)) {
            holder.showSelectedBackground();
        }
        if (listener.isCollapsing(groupPosition)) {
            holder.showCollapsingBackground();
        }
        if (listener.isCollapsingPending(groupPosition)) {
            holder.showExpandedBackground();
        }
        if (!listener.isGroupActive(groupPosition)) {
            holder.showDefaultBackground();
        }

        // An open or expanded group shows its interval time in place of the title and is always
        // drawn as selected. The extra highlight appears only when the handler reports multiple
        // intervals for that position.
        if (groups.get(groupPosition).isOpen() || listener.isGroupExpanded(groupPosition)) {
            holder.getTitle().setVisibility(View.GONE);
            holder.getIntervalTime().setVisibility(View.VISIBLE);
            holder.showSelectedBackground();
            if (listener.hasMultipleIntervals(groupPosition)) {
                holder.showExpandedHighlight();
            }
        } else {
            holder.getTitle().setVisibility(View.VISIBLE);
            holder.getIntervalTime().setVisibility(View.GONE);
            if (highlightEnabled) {
                holder.showDefaultBackground();
            }
        }
    }

    private ChildItemHolder createChildHolder() {
        ListDimensions dimens = new ListDimensions();
        ChildItemHolder holder = new ChildItemHolder(dimens);
        return holder;
    }

    private GroupItemHolder createGroupHolder() {
        return new GroupItemHolder();
    }

    public void setTimeFilterEnabled(Boolean newValue) {
        timeFilterEnabled = newValue;
    }

    public void setLoading(Boolean newValue) {
        highlightEnabled = newValue;
    }

    /**
     * The handler is reset before the list is replaced, so its per-position state does not carry
     * over to the new groups; notifyDataSetChanged then redraws from the reversed list.
     */
    public void setGroups(List<TimeIntervalCollection> newGroups) {
        if (listener != null) {
            listener.reset();
        }
        this.groups = grouper.reverseGroups(newGroups);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {

        TimeIntervalCollection group = getGroup(groupPosition);

        GroupItemHolder holder;

        // A recycled view already carries its holder in the tag, so only a fresh view needs a
        // holder created and its view built.
        if (groupView == null) {
            holder = createGroupHolder();
            groupView = holder.createView(context, parent);
            groupView.setTag(holder);
        } else {
            holder = (GroupItemHolder) groupView.getTag();
        }

        // The holder is given the whole reversed list, not just its own group.
        holder.items = groups;

        holder.bind(
                context,
                group,
                new ItemPosition(groupPosition)
        );

        applyViewState(groupPosition, holder);

        // The holder is set as the container's tag before the handler is attached as its click,
        // long-click and touch listener; the same handler instance serves every group.
        holder.groupContainer.setTag(holder);
        holder.groupContainer.setOnClickListener(listener);

        holder.groupContainer.setOnLongClickListener(listener);
        holder.groupContainer.setOnTouchListener(listener);

        return groupView;
    }

    @Override
    public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildItemHolder holder;

        if (convertView == null) {
            holder = createChildHolder();
            convertView = holder.createView(context, parent, isLastChild);
            convertView.setTag(holder);
        } else {
            holder = (ChildItemHolder) convertView.getTag();
        }

        TimeInterval detail = getChild(groupPosition, childPosition);
        holder.bind(context, detail, new ItemPosition(groupPosition, childPosition, isLastChild));

        holder.childContainer.setTag(holder);
        // The handler attaches its own behaviour to the child container, which already carries its
        // holder as tag.
        listener.attachChildView(holder.childContainer);

        return convertView;
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        return groups.get(groupPosition).getIntervals().size();
    }

    /**
     * Clears the open flag of every group. If the handler has a last holder and does not report
     * multiple intervals for index, that holder is switched back to showing its title before the
     * list is redrawn.
     */
    public void collapseAll(int index) {
        for(int i = 0; i < groups.size(); i++) {
            groups.get(i).setOpen(false);
        }
        if(listener.getLastHolder() != null && !listener.hasMultipleIntervals(index)) {
            listener.getLastHolder().getTitle().setVisibility(View.VISIBLE);
            listener.getLastHolder().getIntervalTime().setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public TimeInterval getChild(int groupPosition, int childPosition) {
        TimeIntervalCollection group = groups.get(groupPosition);
        return group.getIntervals().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Delegates to the handler's consumePendingBottom and returns its value unchanged.
     */
    public int getScrollPosition() {
        return listener.consumePendingBottom();
    }

    @Override
    public TimeIntervalCollection getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public boolean getTimeFilterEnabled() {
        return timeFilterEnabled;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Forwards the position unchanged, so it is in the reversed order the adapter uses.
     */
    public void dispatchGroupChanged(int groupPosition) {
        groupListener.onGroupChanged(groupPosition);
    }

    /**
     * Nothing happens when the list is empty or no handler is set. With 5 groups, position 0
     * becomes index 4 and position 4 becomes index 0.
     */
    public void selectGroup(int groupPosition) {
        if (groups != null && listener != null && !groups.isEmpty()) {
            // Groups are stored in reverse order, so convert the position
            // to the index in the reversed list
            groupPosition = (groups.size() - 1) - groupPosition;
            listener.selectGroup(groupPosition);
        }
    }

    /**
     * Only forwards the flag to the handler's touch suppression; the open flags of the groups are
     * not changed here.
     */
    public void setAllExpanded(boolean isExpand) {
        listener.setSuppressTouchAction(isExpand);
    }
}
