/*
 * A Gson deserializer that converts one feed JSON element into a ProfileResponse.
 */
package com.welrario.log.httprequests.mappedobjects.feed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.androidannotations.annotations.EBean;

/**
 * Reads a feed entry by its fields.
 */
@EBean
public class ProfileListDeserializer implements JsonDeserializer<ProfileResponse> {

    @Override
    public ProfileResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A fresh default Gson is used because context.deserialize for this same type would call
        // this deserializer again.
        return new Gson().fromJson(json, ProfileResponse.class);
    }
}
