/*
 * Holds the cancel and next labels; next maps to nextButtontext, and either one is null when its
 * key is missing.
 */
package com.welrario.log.httprequests.mappedobjects.subscriptions;

import com.google.gson.annotations.SerializedName;

/**
 * The buttons of the app download offer's dialog.
 */
public class Motivation {

    @SerializedName("cancel")
    private String cancel;

    @SerializedName("next")
    private String nextButtontext;

    public String getCancel() {
        return cancel;
    }

    public String getNextButtontext() {
        return nextButtontext;
    }
}
