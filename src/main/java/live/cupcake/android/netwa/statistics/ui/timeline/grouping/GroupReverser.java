/*
 * Builds a new list with the groups in reverse order and the intervals inside each group reversed
 * as well. Each interval list is copied before reversing, so the input lists stay unchanged. For
 * [[a, b], [c]] the result is [[c], [b, a]].
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;

public class GroupReverser {

    public List<TimeIntervalCollection> reverseGroups(List<TimeIntervalCollection> groups) {
        List<TimeIntervalCollection> results = new ArrayList<>();
        for (int i = groups.size()-1; i>=0; i--) {
            TimeIntervalCollection entry = groups.get(i);
            List<TimeInterval> intervals = new ArrayList<>(entry.getIntervals());
            Collections.reverse(intervals);
            results.add(new TimeIntervalCollection(intervals));
        }
        return results;
    }

}
