/*
 * A plain Gson target filled by field name; pid stays 0 when the element lacks it.
 */
package com.welrario.log.httprequests.mappedobjects.feed;

/**
 * One tracked profile of the feed; ProfileListDeserializer reads it.
 */
public class ProfileResponse {

    private int pid;
    private String name;

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }
}
