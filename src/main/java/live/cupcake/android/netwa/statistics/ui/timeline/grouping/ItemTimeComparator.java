/*
 * Orders intervals by their start points through TimePoint.compareWith.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping;

import java.util.Comparator;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;

public class ItemTimeComparator implements Comparator<TimeInterval> {
    @Override
    public int compare(TimeInterval item1, TimeInterval item2) {
        return item1.getStart().compareWith(item2.getStart());
    }
}
