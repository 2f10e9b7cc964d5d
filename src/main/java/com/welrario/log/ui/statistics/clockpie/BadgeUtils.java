/*
 * Places a time badge's rectangle around the pie's edge for a given angle, measured clockwise from
 * the top. It takes the point on the circle at that angle and shifts it by offsets scaled from the
 * badge size, so the rectangle sits beside the edge. The rectangle is then centred on the shifted
 * point.
 */
package com.welrario.log.ui.statistics.clockpie;

import android.graphics.Point;
import android.graphics.RectF;

import com.welrario.log.model.interval.IntervalImpl;

/**
 * The utility class where badge's container is calculated, depending on its position
 */

public class BadgeUtils {

    public static RectF getBadgeContainer(float angle, int badgeWidth, int badgeHeight,
                                          Point pieCenterPoint, int pieRadius) {

        //getting badge's center

        // x and y are center coordinates for badge container drawn like that:
        //                  _________
        //                  /        \
        //                 |  13:00  |
        //                  \_______ /


        double x = pieCenterPoint.x + pieRadius * Math.sin(Math.toRadians(angle));
        // Using sin for x and minus cos for y puts 0 degrees at the top and runs clockwise in
        // screen coordinates, where y grows downward; at 90 degrees the point is (cx + r, cy).
        double y = pieCenterPoint.y - pieRadius * Math.cos(Math.toRadians(angle));
        float angleNo90 = angle % 90;
        float angleNo45 = 45 - angleNo90;
        float angleNo90to360 = 90 - angle % 180;

        // dX shrinks from badgeWidth/2 at 0 and 180 degrees to zero at 90 and 270, while dY peaks
        // at badgeHeight/2 on the diagonals; at 45 degrees angleNo45 is 0, so dY = h/2 and dX =
        // sqrt(45/90)*w/2, about 0.71*w/2.
        double dX = Math.sqrt(Math.abs(angleNo90to360) / 90.0) * (badgeWidth / 2.0);
        double dY = (1 - Math.abs(angleNo45) / 45.0) * (badgeHeight / 2.0);

        //we use magic 7.5 for making math proportional
        double oppositeToAngleLength = IntervalImpl.getMinIntervalLengthSeconds() / 60.0 * 7.5;
        // True when the angle lies within the threshold of 0 or 180 degrees, and the threshold
        // grows with the minimum interval length.
        boolean isCloseToZeroOrOneEighty = 90 - Math.abs(angleNo90to360) < oppositeToAngleLength / 30
                - 0.10;

        boolean inSecondQuadrant = angle <= 180 && angle > 90;
        boolean inThirdQuadrant = angle <= 270 && angle > 180;
        boolean inFourthQuadrant = angle < 360 && angle > 270;
        boolean inUpperSemicircle = angle > 90 && angle <= 270;


        // dX turns negative on the left half (over 180 degrees), and dY turns negative in the band
        // above 90 up to 270.
        if (inThirdQuadrant || inFourthQuadrant) dX = -dX;
        if (inSecondQuadrant || inThirdQuadrant) dY = -dY;

        // Near the vertical axis dY is rebuilt from the same sqrt term as dX, so at exactly 0 or
        // 180 it is a full half height: positive with dX cleared in the 90 to 270 range, negative
        // otherwise.
        if (isCloseToZeroOrOneEighty) {
            if (inUpperSemicircle){
                dY = Math.sqrt(Math.abs(angleNo90to360) / 90.0) * (badgeHeight / 2.0);
                dX = 0;
            } else {
                dY = (-1) * Math.sqrt(Math.abs(angleNo90to360) / 90.0) * (badgeHeight / 2.0);
            }
        }

        if (isCloseToZeroOrOneEighty) {
            if (inUpperSemicircle){
                x += dX;
                y += dY;
            } else {
                x += dX;
                y += dY;
            }
        } else {
            x += dX;
            y += dY;
        }


        float left = (float)x - badgeWidth/2;
        float top = (float)y - badgeHeight/2;
        float right = (float)x + badgeWidth/2;
        float bottom = (float)y + badgeHeight/2;

        return new RectF(left, top, right, bottom);
    }
}
