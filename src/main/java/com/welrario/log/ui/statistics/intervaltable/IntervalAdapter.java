/*
 * Feeds a list of interval collections into an animated expandable list, with each collection as a
 * group row and each of its intervals as a child row. All group rows share one GroupInteractor. It
 * is created on the first getGroupView call from the parent list and tracks which group is
 * selected, expanded or collapsing. configureHolderBackground reads that state, together with each
 * collection's selected flag, to choose the row background and whether the title or the interval
 * time is shown. Child rows get a new ChildInteractor on every bind. Clock selections are mapped
 * to table positions by reversing the index.
 */
package com.welrario.log.ui.statistics.intervaltable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.intervalcollection.IntervalCollection;
import com.welrario.log.ui.statistics.ClockActivity;
import com.welrario.log.ui.statistics.intervaltable.interactors.GroupInteractor;
import com.welrario.log.ui.statistics.intervaltable.utils.IntervalReverser;
import com.welrario.log.ui.statistics.intervaltable.utils.PositionHolder;
import com.welrario.log.ui.statistics.intervaltable.viewholders.ChildItem;
import com.welrario.log.ui.statistics.intervaltable.viewholders.GroupItem;

import java.util.ArrayList;
import java.util.List;

public class IntervalAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Called through notifyClockpie with the group position in table order; the position is passed
     * on unchanged.
     */
    public interface OnIntervalSelectedListener {
        void onTableIntervalSelected(int position);
    }

    private Context context;
    private List<IntervalCollection> items = new ArrayList<>();
    private OnIntervalSelectedListener onIntervalSelectedListener;
    private GroupInteractor groupInteractor;

    public IntervalAdapter(Context context) {
        this.context = context;

        // The context becomes the listener only when it implements the interface; otherwise the
        // field stays null.
        if(context instanceof OnIntervalSelectedListener)
            onIntervalSelectedListener = (OnIntervalSelectedListener) context;
    }

    public void setData(List<IntervalCollection> items) {
        // Unlike updateData, this neither resets interaction state nor calls notifyDataSetChanged.
        this.items = new IntervalReverser().reverseIntervals(items);
    }

    public void updateData(List<IntervalCollection> itemList){
        // Selection and expansion are stored as group positions. Clearing them before the list
        // changes keeps a stale index from pointing at a different collection afterwards.
        if(groupInteractor != null)
            groupInteractor.reset();
        // This clears in place the same list object that bound GroupItems received through
        // setIntervalList.
        items.clear();

        this.items = new IntervalReverser().reverseIntervals(itemList);
        notifyDataSetChanged();
    }

    @Override
    public IntervalCollection getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The list view is only reachable here as parent, so the interactor is built on the first
        // group bind. getRealChildView, getCollapsingHeight, setAnimation and
        // collapseGroupAndHideIntervalTime use it directly and rely on this having happened.
        if (groupInteractor == null)
            groupInteractor = new GroupInteractor((AnimatedExpandableListView) parent);

        IntervalCollection intervalCollection = getGroup(groupPosition);

        GroupItem item;
        if (convertView == null) {
            item = new GroupItem();
            convertView = item.getView(context, parent);
            convertView.setTag(item);
        } else {
            item = (GroupItem) convertView.getTag();
        }
        // Each group item gets the whole collection list so the interactor can flag the collection
        // at that item's position as selected.
        item.setIntervalList(items);
        item.bind(intervalCollection, new PositionHolder(groupPosition));
        configureHolderBackground(groupPosition, item);
        View groupContainer = item.getGroupContainer();
        // GroupInteractor's listeners read the GroupItem back from the tag of the view they
        // receive.
        groupContainer.setTag(item);

        groupContainer.setOnClickListener(groupInteractor);
        groupContainer.setOnLongClickListener(groupInteractor);
        groupContainer.setOnTouchListener(groupInteractor);
        return convertView;
    }

    /**
     * Backgrounds are applied in the order selected, collapsing, collapsing with selection,
     * default, so a later match overrides an earlier one. The collection's own selected flag then
     * overrides all of these.
     */
    private void configureHolderBackground(int groupPosition, GroupItem item) {
        boolean isSelected = groupInteractor.isGroupSelected(groupPosition);
        boolean isCollapsing = groupInteractor.isGroupCollapsing(groupPosition);
        boolean isCollapsingWithSelection = groupInteractor.isGroupCollapsingWithSelection(groupPosition);

        boolean isDefault = !groupInteractor.isGroupExpandedOrCollapsingOrSelected(groupPosition);

        if(isSelected)
            item.setSelectedBackground();
        if(isCollapsing) {
            item.setCollapsingBackground();
        }
        if(isCollapsingWithSelection)
            item.setCollapsingWithSelectionBackground();
        if(isDefault)
            item.setDefaultBackground();

        // selected groups show their interval time instead of the title
        if(items.get(groupPosition).isSelected()) {
            item.getTitleView().setVisibility(View.GONE);
            item.getTextIntervalTime().setVisibility(View.VISIBLE);
            item.setSelectedBackground();
            // A flagged group with several intervals shows the expanded background; a flagged
            // single-interval group keeps the selected one.
            if(groupInteractor.isMoreThanOneElement(groupPosition))
                item.setExpandedBackground();
        } else if(isDefault) {
            item.getTitleView().setVisibility(View.VISIBLE);
            item.getTextIntervalTime().setVisibility(View.GONE);
            item.setDefaultBackground();
        }
    }

    @Override
    public Interval getChild(int groupPosition, int childPosititon) {
        return items.get(groupPosition).getIntervalList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
        ChildItem item;
        if (convertView == null) {
            item = new ChildItem();
            convertView = item.getView(context, parent, isLastChild);
            convertView.setTag(item);
        } else {
            item = (ChildItem) convertView.getTag();
        }
        item.bind(getChild(groupPosition, childPosition),
                new PositionHolder(groupPosition, childPosition, isLastChild));
        View childContainer = item.getChildContainer();
        childContainer.setTag(item);
        // Each bind creates a ChildInteractor that registers itself on the container, replacing
        // the listeners of a recycled view.
        groupInteractor.setChildInteractor(childContainer);
        return convertView;
    }

    public void collapseGroupAndHideIntervalTime(int groupPosition) {
        // With every flag cleared, the rebind below falls back to the interactor state in
        // configureHolderBackground.
        for (int i = 0; i < items.size(); i++)
            items.get(i).setSelected(false);

        if(groupInteractor.getLastGroupItem() != null){
            // Only a single-interval group is switched back here; multi-interval rows are reset by
            // the rebind.
            if(!groupInteractor.isMoreThanOneElement(groupPosition)) {
                groupInteractor.getLastGroupItem().getTitleView().setVisibility(View.VISIBLE);
                groupInteractor.getLastGroupItem().getTextIntervalTime().setVisibility(View.GONE);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //intervals are not selectable.
        return false;
    }

    public List<IntervalCollection> getIntervalList() {
        return this.items;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return items.get(groupPosition).getIntervalList().size();
    }

    public void selectGroupFromClock(int selectedElement) {
        // Does nothing until data exists and a group view has created the interactor.
        if(items == null || groupInteractor == null || items.isEmpty()) {
            return;
        }
        // the table lists the intervals in reverse order
        int translatedSelectedElement = items.size() - 1 - selectedElement;
        groupInteractor.selectGroupFromClock(translatedSelectedElement);
    }

    public void notifyClockpie(int position) {
        onIntervalSelectedListener.onTableIntervalSelected(position);
    }

    public boolean isRefreshing(){
        // The cast requires the adapter's context to be a ClockActivity.
        return ((ClockActivity) context).isRefreshing();
    }

    public int getCollapsingHeight() {
        return groupInteractor.getCollapsingHeight();
    }

    public void setAnimation(boolean state) {
        groupInteractor.setAnimating(state);
    }

    public GroupInteractor getGroupInteractor() {
        return groupInteractor;
    }
}
