/*
 * Computes the badge rectangle for a label at a clock angle. It first finds a point on the pie
 * rim, measured clockwise from 12 o'clock (sin for x, minus cos for y). It then shifts the
 * rectangle by a fraction of the badge size, chosen by quadrant, so the badge sits beside that rim
 * point.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie;

import android.graphics.Point;
import android.graphics.RectF;

public class PieGeometry {
    public static RectF computeLabelRect(float trigger, int width, int height, Point pieCenter, int radius) {
        double ax = pieCenter.x;

        ax += radius * Math.sin(Math.toRadians(trigger));
        double ay = pieCenter.y;

        ay -= radius * Math.cos(Math.toRadians(trigger));
        float modulo90 = trigger % 90f;
        float offsetDegrees = (90f - (trigger % 180f));
        double radians = Math.abs(offsetDegrees);
        double yOffsetCoeff = radians / 90.0;
        // This multiplier is 1 at 45 degrees into each quadrant and 0 at multiples of 90, e.g.
        // trigger 45 gives yOffset of height/2.
        double yOffsetMultiplier = 1 - Math.abs(45f - modulo90) / 45.0;

        double xOffsetCoeff = Math.sqrt(yOffsetCoeff);

        double xOffset = xOffsetCoeff * (width / 2d);
        double yOffset = yOffsetMultiplier * (height / 2d);
        double lowAngle = 90 - Math.abs(offsetDegrees);
        boolean isExactAngle = lowAngle < 4.9;

        boolean angleBetweenEndOfLeftAndMiddleLeft = trigger <= 180f && trigger > 90f;
        boolean angleBetweenMiddleLeftAndEndOfleft = trigger <= 270f && trigger > 180f;
        boolean angleBetweenMiddleRightAndEndOfRightExclusive = trigger < 360f && trigger > 270f;

        boolean angleBetweenEndOfRightAndLeftMid = trigger > 90f && trigger <= 270f;

        // translation from pie slice border
        if (angleBetweenMiddleLeftAndEndOfleft || angleBetweenMiddleRightAndEndOfRightExclusive) {
            xOffset *= -1;
        }

        if (angleBetweenEndOfLeftAndMiddleLeft || angleBetweenMiddleLeftAndEndOfleft) {
            yOffset *= -1;
        }

        // This branch covers angles within 4.9 degrees of 0 or 180. E.g. trigger 180 gives
        // lowAngle 0, yOffset +height/2 and no x shift, so the badge hangs centred below 6
        // o'clock. At 0 the x shift is +width/2 and y is -height/2, placing the badge up and to
        // the right.
        if (isExactAngle) {
            if ((angleBetweenEndOfRightAndLeftMid)) {
                yOffset = Math.sqrt(yOffsetCoeff) * (height / 2d) * 1;
            } else {
                yOffset = Math.sqrt(yOffsetCoeff) * (height / 2d) * -1;
            }
        }

        if (!isExactAngle || !angleBetweenEndOfRightAndLeftMid) {
            ax += xOffset;
        }
        ay += yOffset;

        return new RectF((float) ax - width / 2, (float) ay - height / 2,
                (float) ax + width / 2, (float) ay + height / 2);
    }
}
