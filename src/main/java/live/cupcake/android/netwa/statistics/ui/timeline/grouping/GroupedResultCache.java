/*
 * Turns a full usage collection into interval groups keyed by half-day configuration.
 * TimeSlotGrouper first buckets the intervals per FilterConfiguration, then SegmentBuilder splits
 * each bucket into runs of continuous intervals. Both maps are rebuilt on every non-empty update
 * and read through getIntervals.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;

public class GroupedResultCache {

    private HashMap<FilterConfiguration, TimeIntervalCollection> groupsByConfig = new HashMap<>();

    private HashMap<FilterConfiguration, List<TimeIntervalCollection>> splitByConfig = new HashMap<>();

    private void buildGroups(TimeIntervalCollection detailedUsage, boolean synced) {
        TimeSlotGrouper grouper = new TimeSlotGrouper();
        groupsByConfig = grouper.groupSlots(detailedUsage, synced);
    }

    private List<TimeIntervalCollection> splitGroup(TimeIntervalCollection usage) {
        SegmentBuilder splitter = new SegmentBuilder(usage);
        return splitter.getGroups();
    }

    private void rebuildSplits() {
        splitByConfig.clear();
        for (Map.Entry<FilterConfiguration, TimeIntervalCollection> entry : groupsByConfig.entrySet()) {
            FilterConfiguration key = entry.getKey();
            List<TimeIntervalCollection> splitGroups = splitGroup(entry.getValue());
            splitByConfig.put(key, splitGroups);
        }
    }

    public void setTimeIntervals(TimeIntervalCollection detailedUsage, boolean synced) {
        // An empty collection leaves the previous results in place and keeps TimeSlotGrouper from
        // reading a first item that does not exist.
        if (detailedUsage.getIntervals().size() == 0) {
            return;
        }
        buildGroups(detailedUsage, synced);
        rebuildSplits();
    }

    public List<TimeIntervalCollection> getIntervals(FilterConfiguration filterConfig) {
        // Lookup goes through FilterConfiguration.equals, so any time in the same month, day and
        // half finds the entry; a missing entry yields a fresh empty list.
        List<TimeIntervalCollection> results = splitByConfig.get(filterConfig);
        if (results == null) {
            return new ArrayList<>();
        }
        return results;
    }

}
