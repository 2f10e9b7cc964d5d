/*
 * Wraps its own copy of a list of intervals with a selection flag and builds a summary text
 * spanning the whole list. The summary takes its start from the last element and its end from the
 * first.
 */
package com.welrario.log.model.intervalcollection;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.model.interval.Interval;

import java.util.ArrayList;
import java.util.List;

public class IntervalCollection {

    private List<Interval> intervals;
    private boolean isSelected;

    public IntervalCollection(List<Interval> intervalList) {
        // Copying keeps later changes to the caller's list out of this collection.
        this.intervals = new ArrayList<>(intervalList);
    }

    @Override
    public String toString() {
        if (intervals.size() == 0) return "";
        String separator = intervals.size() == 1 ? " - " : " ... ";
        // One interval gives "10:00 - 10:45", more join with " ... "; an online first interval
        // shows the online string as its end.
        return intervals.get(intervals.size() - 1).getStartPoint().toString() + separator +
                (intervals.get(0).isOnline() ? App.getInstance().getString(R.string.online) : intervals.get(0).getEndPoint().toString());
    }

    public List<Interval> getIntervalList() {
        return intervals;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEmpty() {
        return intervals.isEmpty();
    }

    public int getItemCount() {
        return intervals == null ? 0 : intervals.size();
    }
}
