/*
 * Keeps interval collections keyed by half-day. processIntervals first has IntervalDistributor
 * split the input into one collection for each FilterConfiguration, then passes each collection
 * through IntervalGrouper to build a list of grouped collections under the same key. Both maps are
 * replaced on each non-empty call and read back by the two select methods. Keys match by month,
 * day and half, so a lookup needs the afternoon flag set to match.
 */
package com.welrario.log.model.intervalmanager;

import androidx.annotation.NonNull;

import com.welrario.log.model.filterconfiguration.FilterConfiguration;
import com.welrario.log.model.intervalcollection.IntervalCollection;
import com.welrario.log.model.intervalmanager.utils.IntervalDistributor;
import com.welrario.log.model.intervalmanager.utils.IntervalGrouper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class IntervalManager {

    private HashMap<FilterConfiguration, IntervalCollection> intervalCollectionMap =
            new HashMap<>();
    private HashMap<FilterConfiguration, List<IntervalCollection>> groupedIntervalCollectionMap = new HashMap<>();

    public void processIntervals(IntervalCollection intervals, boolean isOnlineIncluded) {
        // An empty input leaves both maps as they were from the previous call.
        if (intervals.getIntervalList().size() == 0) return;
        distribution(intervals, isOnlineIncluded);
        // Must follow distribution, since grouping reads the map that distribution has just
        // replaced.
        intervalGrouping();
    }

    private void distribution(IntervalCollection intervals, boolean isOnlineIncluded) {
        intervalCollectionMap = new IntervalDistributor()
                .distribute(intervals, isOnlineIncluded);
    }

    private void intervalGrouping() {
        // Cleared first, so keys missing from the new distribution do not keep old groups.
        groupedIntervalCollectionMap.clear();
        for (Map.Entry<FilterConfiguration, IntervalCollection> entry : intervalCollectionMap.entrySet()) {
            FilterConfiguration filterConfiguration = entry.getKey();
            List<IntervalCollection> groupedIntervalCollectionList = groupIntervals(entry.getValue());
            groupedIntervalCollectionMap.put(filterConfiguration, groupedIntervalCollectionList);
        }
    }

    private List<IntervalCollection> groupIntervals(IntervalCollection intervals) {
        IntervalGrouper intervalGrouper = new IntervalGrouper(intervals);
        return intervalGrouper.absorbIntervals();
    }

    public IntervalCollection selectIntervalCollection(FilterConfiguration filterConfiguration) {
        // Gives null when the half-day has no intervals.
        return intervalCollectionMap.get(filterConfiguration);
    }

    @NonNull
    public List<IntervalCollection> selectGroupedIntervalCollectionList(FilterConfiguration filterConfiguration) {
        List<IntervalCollection> result = groupedIntervalCollectionMap.get(filterConfiguration);
        // An unknown half-day gives a new empty list instead of null, matching the NonNull
        // contract.
        if (result == null) {
            return new ArrayList<>();
        }
        return result;
    }
}
