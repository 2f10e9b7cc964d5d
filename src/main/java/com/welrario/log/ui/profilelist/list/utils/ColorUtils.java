/*
 * Turns four decimal strings in the 0 to 1 range into a packed ARGB color int by scaling each one
 * by 255 and truncating.
 */
package com.welrario.log.ui.profilelist.list.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int getColor(String alpha, String red, String green, String blue) {
        double mAlpha = Double.valueOf(alpha);
        double mRed = Double.valueOf(red);
        double mGreen = Double.valueOf(green);
        double mBlue = Double.valueOf(blue);
        // Casting truncates, so "0.5" gives 127 rather than 128, and "1" gives 255; Double.valueOf
        // throws on text that is not a number.
        return Color.argb((int) (mAlpha*255), (int) (mRed*255), (int) (mGreen*255), (int) (mBlue*255));
    }
}
