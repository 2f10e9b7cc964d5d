/*
 * Walks start-sorted intervals once and fills a bucket for each half-day FilterConfiguration,
 * clipping intervals that cross a period boundary into one piece per period they touch. When an
 * item starts after the current period, the bucket is stored and the period jumps to the item's
 * own half-day. When an item ends after the period, the part up to the period end is stored and
 * the period advances by twelve hours. Results accumulate in the instance's map, so a reused
 * grouper keeps entries from earlier calls.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;
import live.cupcake.android.netwa.statistics.domain.model.TimePoint;

public class TimeSlotGrouper {

    private HashMap<FilterConfiguration, TimeIntervalCollection> cache = new HashMap<>();

    private FilterConfiguration configurationFor(TimeInterval item) {
        long startTime = item.getStart().getMillis();
        FilterConfiguration config = new FilterConfiguration(startTime);
        config.updateAfternoon();
        return config;
    }

    public HashMap<FilterConfiguration, TimeIntervalCollection> groupSlots(TimeIntervalCollection segments, boolean synchronizing) {

        List<TimeInterval> items = segments.getIntervals();
        List<TimeInterval> bucket = new ArrayList<TimeInterval>();

        Collections.sort(items, new ItemTimeComparator());

        // The list must hold at least one item; the first period is the half-day containing the
        // earliest start.
        FilterConfiguration config = configurationFor(items.get(0));
        TimePoint start = config.getStart();
        TimePoint end = config.getEnd();


        // The index only advances once an item fits into the current period;
        // otherwise the same item is checked again against the new period
        for (int i = 0; i < items.size(); ) {

            TimeInterval item = items.get(i);

            // These checks treat compareWith as returning -1, 0 or 1; an item whose end equals the
            // period end still fits.
            boolean withinRange = false;
            if (item.getEnd().compareWith(end) == 0) {
                withinRange = true;
            } else if (item.getEnd().compareWith(end) == -1){
                withinRange = true;
            }

            boolean overlapping = false;
            boolean startOverlapping = false;
            boolean endOverlapping = false;

            if (item.getStart().compareWith(start)==-1)
                startOverlapping = true;

            if (item.getEnd().compareWith(end)==1) {
                endOverlapping = true;
            }

            if ( (startOverlapping && endOverlapping) ) {
                overlapping = true;
            }

            boolean appStarted = false;
            if (item.getStart().compareWith(end)==1) {
                appStarted = true;
            }

            // The item is not consumed here; the next pass checks it again against the period
            // built from its own start.
            if (appStarted) {
                cache.put(config, new TimeIntervalCollection(bucket));
                bucket.clear();
                config = configurationFor(item);
                start = config.getStart();
                end = config.getEnd();
            } else if (withinRange == false) {
                // add the item but clip its end to the end of the period
                if (overlapping) {
                    bucket.add(new TimeInterval(config.getStart(), config.getEnd()));
                } else {
                    bucket.add(new TimeInterval(item.getStart(), config.getEnd()));
                }

                cache.put(config, new TimeIntervalCollection(bucket));
                bucket.clear();

                config = config.nextConfiguration();
                start = config.getStart();
                end = config.getEnd();

            } else {

                if (startOverlapping) {
                    bucket.add(new TimeInterval(config.getStart(), item.getEnd()));
                } else {
                    bucket.add(item);
                }
                i++;

                // After the last item, store the remaining bucket
                if (i == items.size()){
                    // When synchronizing, only the last interval of the final bucket is marked
                    // online.
                    if (synchronizing) {
                        if (bucket.size() > 0) {
                            bucket.get(bucket.size()-1).setOnline(true);
                        }
                    }

                    cache.put(config, new TimeIntervalCollection(bucket));
                    break;
                }
            }
        }

        return cache;
    }

}
