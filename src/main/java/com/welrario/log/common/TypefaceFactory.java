/*
 * Loads one font from the app assets once, at construction, and returns that same Typeface
 * instance from every getter call.
 */
package com.welrario.log.common;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceFactory {

    private Typeface appleTypeface;

    public TypefaceFactory(Context context) {
        appleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/applefont.otf");
    }

    public Typeface getAppleTypeface() {
        return appleTypeface;
    }
}
