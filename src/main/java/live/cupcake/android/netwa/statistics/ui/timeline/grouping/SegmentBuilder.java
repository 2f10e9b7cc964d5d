/*
 * Sorts intervals by start time and cuts them into groups of neighbours where each interval is
 * continued by the next, as isContinuedBy decides. A single interval is returned as one group, and
 * an empty list gives no groups.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;

public class SegmentBuilder {

    private List<TimeInterval> slots;

    public SegmentBuilder(TimeIntervalCollection segments) {
        slots = segments.getIntervals();
    }

    private TimeIntervalCollection sliceSlots(int from, int to) {
        List<TimeInterval> group = new ArrayList<TimeInterval>();
        for (int i = from; i <= to; i++) {
            group.add(slots.get(i));
        }
        return new TimeIntervalCollection(group);
    }

    private List<TimeIntervalCollection> splitIntoGroups() {

        List<TimeIntervalCollection> collections = new ArrayList<TimeIntervalCollection>();

        if (slots.size() == 0) {
            return collections;
        }

        int groupStart = 0;
        // Each adjacent pair is checked, and the current group closes when a pair is not
        // continuous; the final pair also flushes what is left. For A, B, C where only A to B is
        // continuous: at i = 0 nothing is cut. At i = 1 the last pair is broken, so [A, B] is
        // added, i moves to 2 and [C] is added as its own group.
        for (int i = 0; i < slots.size() - 1; i++) {
            boolean last = (i == slots.size() - 2);
            TimeInterval cur = slots.get(i);
            boolean isContinuous = cur.isContinuedBy(slots.get(i+1));
            // Handle i+1
            if (last) {
                if (isContinuous) {
                    // same group
                    i++;
                } else {
                    // New group for segment (i+1)
                    collections.add(sliceSlots(groupStart, i));
                    groupStart = ++i;
                }
            }
            // Handle i
            if (!isContinuous || last) {
                // New group, including for segment i
                collections.add(sliceSlots(groupStart, i));
                groupStart = i + 1;
            }
        }

        return collections;

    }

    private List<TimeIntervalCollection> wrapAll() {
        List<TimeIntervalCollection> collections = new ArrayList<>();
        collections.add(new TimeIntervalCollection(slots));
        return collections;
    }

    public List<TimeIntervalCollection> getGroups() {
        // Sorting comes first because continuity is only checked between neighbours.
        Collections.sort(slots, new ItemTimeComparator());
        if (slots.size() == 1) {
            return wrapAll();
        }
        return splitIntoGroups();
    }


}
