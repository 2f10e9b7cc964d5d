package live.cupcake.android.netwa.statistics.ui.view.clockPie;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;

/**
 * Angles are clock degrees from 12 o'clock at 30 per hour; add 270 for Canvas, which measures from
 * 3 o'clock.
 */
public class PieSlice {
    //before adding to canvas:
    // 0-90 -> 270-360
    // 90-180 -> 0-90
    // 180-270 -> 90-180
    // 270-0 -> 180-270

    private float start;
    // angle where sector starts(before adding to canvas)
    private float end;
    // angle where sector ends(before adding to canvas)

    private float touchableStart = -1;
    // actual sector touch area start, which can be bigger than actual sector
    // for easy tapping area smaller sectors
    private float touchableEnd = -1;
    // actual sector touch area end, which can be bigger than actual sector
    // for easy tapping area smaller sectors

    private boolean hasTwoBadges = false;
    // true if interval is shown with 2 badges (when it's larger than interval time)



    public PieSlice(TimeInterval interval){
        start = getStartAngle(interval);
        end = getEndAngle(interval);
        normalize();
    }

    public PieSlice(TimeInterval interval, boolean hasTwoBadges){
        start = getStartAngle(interval);
        end = getEndAngle(interval);
        normalize();

        // Two badges are used only when the caller asks for them and the interval is longer than
        // the interval time.
        if (hasTwoBadges && interval.isLong()) this.hasTwoBadges = true;
    }

    // making sure start is from 0 to 360 and end is not below start
    private void normalize(){
        while (start < 0) {
            start += 360;
        }

        while (end < 0) {
            end += 360;
        }

        // An interval crossing 12 gets its end wrapped past the start before the modulo; the end
        // keeps its distance from the start after the modulo.
        while (end < start) {
            end += 360;
        }

        float width = end - start;
        start %= 360;
        end = start + width;
    }

    private float getStartAngle(TimeInterval interval){
        // Hours are weighted 30 each, so the dial covers 12 hours. For example, 2:30:00 gives 60 +
        // 15 = 75 degrees.
        float angle = (interval.getStart().getHour() * 30)
                + ((interval.getStart().getMinute() * 30) / 60F)
                + ((interval.getStart().getSecond() * 30) / 3600F);

        return angle;
    }

    private float getEndAngle(TimeInterval interval){
        float angle = (interval.getEnd().getHour() * 30)
                + ((interval.getEnd().getMinute() * 30) / 60F)
                + ((interval.getEnd().getSecond() * 30) / 3600F);

        return angle;
    }

    //making our interval bigger
    public void updateAngle(double currentTouchedAngle) {
        float fifteen = 15;
        float width = end - start;
        // The area is widened by 15 minus the width on each side. For example, a 5 degree sector
        // gains 10 degrees at both ends.
        touchableStart = start - (fifteen - width);
        touchableEnd = end + (fifteen - width);

        // A touch near 12 o'clock (above 352.5) is moved with the widened area, so a negative
        // start can still match.
        if (touchableStart < 0 && currentTouchedAngle >= 352.5) {
            touchableStart += 360;
            touchableEnd += 360;
        }
    }

    //if the sector is narrower than 15 degrees
    public boolean needsAngleUpdate(){
        return end - start < 15;
    }

    // whether the angle is inside the sector (or its expanded touch area for small sectors)
    public boolean containsAngle(double touchAngle){

        if (needsAngleUpdate()) {
            return touchAngle <= touchableEnd && touchAngle >= touchableStart;
        } else {
            return touchAngle <= end && touchAngle >= start;
        }
    }

    public float getStart() {
        return start;
    }

    public float getStartAngle() {
        return start + 270;
    }

    public float getEnd() {
        return end;
    }

    public float getWidth() {
        return end - start;
    }

    public float getSweepAngle() {
        // This equals end minus start; the offsets cancel.
        return end + 270 - (start + 270);
    }

    public float getMiddle() {
        return (start + end) / 2;
    }

    // if we want to use the PieSlice object for drawing arcs
    public void addOffsetForDrawing() {
        // This is applied to the stored values, so getStartAngle would add 270 a second time.
        start += 270;
        end += 270;
    }

    public boolean isGroup() {
        return hasTwoBadges;
    }
}
