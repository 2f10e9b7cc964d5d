package com.welrario.log.httprequests.mappedobjects.feed;

/**
 * One tracked profile of the feed; ProfileListDeserializer reads it.
 */
public class ProfileResponse {
}
