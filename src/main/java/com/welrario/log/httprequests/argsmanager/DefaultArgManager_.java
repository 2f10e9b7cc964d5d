/*
 * Supplies the getInstance_ factory that callers use instead of the constructor; the Context is
 * never read, and no instance is shared.
 */
package com.welrario.log.httprequests.argsmanager;

import android.content.Context;

/**
 * AndroidAnnotations bean of DefaultArgManager, in the form of the other kept _ beans (no processor
 * runs): each getInstance_ call creates a new instance.
 */
public final class DefaultArgManager_ extends DefaultArgManager {

    private DefaultArgManager_() {
    }

    public static DefaultArgManager_ getInstance_(Context context) {
        return new DefaultArgManager_();
    }
}
