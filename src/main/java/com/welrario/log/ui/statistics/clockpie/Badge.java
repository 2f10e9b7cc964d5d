package com.welrario.log.ui.statistics.clockpie;

/**
 * The badge(not interval) describing class for drawing clockpie
 * It's used to store badge's properties
 */

public class Badge {

    private float angle;
    // angle on pie in degrees

    private String time;
    // text represents the time of the badge


    public Badge(float angle, String time) {

        // in the ClockPieView the angle is calculated from the X(not Y) axis
        // while Canvas angle calculates clockwise
        this.angle = (angle + 90) % 360;
        // The stored angle keeps the +90 shift, so getAngle returns a value measured clockwise
        // from the top in the 0..360 range.
        this.time = time;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        // Only one wrap is applied, so values below -360 stay negative; values of 360 or more are
        // kept as given.
        this.angle = angle < 0 ? angle + 360 : angle;
    }

    public String getTime() {
        return time;
    }
}
