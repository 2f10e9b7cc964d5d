/*
 * Supplies the getInstance_ factory for callers; the private constructor leaves it as the only way
 * to create an instance from outside this class.
 */
package com.welrario.log.httprequests.mappedobjects.feed;

import android.content.Context;

/**
 * AndroidAnnotations bean of ProfileListDeserializer, in the form of the other kept _ beans (no
 * processor runs): each getInstance_ call creates a new instance.
 */
public final class ProfileListDeserializer_ extends ProfileListDeserializer {

    private ProfileListDeserializer_() {
    }

    public static ProfileListDeserializer_ getInstance_(Context context) {
        return new ProfileListDeserializer_();
    }
}
