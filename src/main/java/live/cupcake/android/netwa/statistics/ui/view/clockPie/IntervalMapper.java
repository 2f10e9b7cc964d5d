package live.cupcake.android.netwa.statistics.ui.view.clockPie;

import java.util.ArrayList;
import java.util.List;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimePoint;

/**
 * Utility class defines group interval starting point and ending point, and
 * creates an interval, which includes this points. Used for calculating angles for drawing intervals on clockpie
 */

public class IntervalMapper {

    public static TimeInterval merge(List<TimeInterval> intervalList) {
        // The list must be non-empty and in time order; the group spans from the first start to
        // the last end.
        TimePoint groupIntervalStartPoint = intervalList.get(0).getStart();
        TimePoint groupIntervalEndPoint = intervalList.get(intervalList.size() - 1).getEnd();

        return new TimeInterval(groupIntervalStartPoint, groupIntervalEndPoint);
    }

    public static List<ClockBadge> toBadges(List<TimeInterval> intervalList) {
        TimeInterval groupInterval = merge(intervalList);

        List<ClockBadge> badgeList = new ArrayList<>();

        PieSlice angle = new PieSlice(groupInterval, true);

        // Badge angles get the 270 offset here, and the Badge constructor adds 90 more, so the
        // total shift is 360 and the result is back in clock-from-top degrees.
        angle.addOffsetForDrawing();


        // Long groups get a start badge and an end badge. Short ones get a single start-time
        // badge, placed by quarter.
        if (groupInterval.isLong()) {
            String time = groupInterval.getStart().toString();
            ClockBadge badge = new ClockBadge(angle.getStart(), time);
            badgeList.add(badge);

            time = groupInterval.getEnd().toString();
            badge = new ClockBadge(angle.getEnd(), time);
            badgeList.add(badge);
        }
        else {
            float badgeAngle = angle.getMiddle();

            String time = groupInterval.getStart().toString();
            ClockBadge badge;

            // If both endpoints fall in the same quarter, the badge is pinned to the start or the
            // end edge. If they differ, it sits at the middle.
            switch (getQuarter(groupInterval)) {
                case 0:
                    badge = new ClockBadge(badgeAngle, time);
                    badgeList.add(badge);
                    break;
                case 1:
                case 3:
                    badge = new ClockBadge(angle.getStart(), time);
                    badgeList.add(badge);
                    break;
                case 2:
                case 4:
                    badge = new ClockBadge(angle.getEnd(), time);
                    badgeList.add(badge);
                    break;

            }
        }
        return badgeList;
    }

    private static int getQuarter(TimeInterval interval) {

        int startPointQuarter = getPointQuarter(interval.getStart());
        int endPointQuarter = getPointQuarter(interval.getEnd());

        // Hours outside 0..11 give quarter 0, so the badge is centred.
        if (startPointQuarter != endPointQuarter) return 0;
        else return startPointQuarter;
    }

    /**
     *  The method returns quarter of the point (1, 2, 3, 4 or 0 if the hour is out of these quarters)
     * @param point - point for which the quarter is calculated
     * @return the quarter to which the point belongs
     */
    private static int getPointQuarter(TimePoint point) {
        // Any hour outside 0..11 keeps this 0.
        int quarter = 0;

        switch (point.getHour()) {

            case 0:
            case 1:
            case 2:
                quarter = 1;
                break;

            case 3:
            case 4:
            case 5:
                quarter = 2;
                break;

            case 6:
            case 7:
            case 8:
                quarter = 3;
                break;

            case 9:
            case 10:
            case 11:
                quarter = 4;
                break;
        }
        return quarter;
    }
}
