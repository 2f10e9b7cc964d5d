/*
 * A Gson target holding five step texts, each read from its own step key. The Java field names
 * differ from the JSON keys, so a field can be renamed freely, but changing an annotation value
 * changes which key is read.
 */
package com.welrario.log.httprequests.mappedobjects.subscriptions;

import com.google.gson.annotations.SerializedName;

/**
 * The steps of the keyword task dialog.
 */
public class MotivatingKeyword {

    /**
     * Any step the server omits stays null.
     */
    @SerializedName("stepGp")
    private String goToGPText;

    @SerializedName("stepSearch")
    private String putInSearchText;

    @SerializedName("stepSearchIcon")
    private String searchIconText;

    @SerializedName("stepRunApp")
    private String runAppText;

    @SerializedName("stepConfirm")
    private String confirmTaskText;

    public String getGoToGPText() {
        return goToGPText;
    }

    public String getPutInSearchText() {
        return putInSearchText;
    }

    public String getSearchIconText() {
        return searchIconText;
    }

    public String getRunAppText() {
        return runAppText;
    }

    public String getConfirmTaskText() {
        return confirmTaskText;
    }
}
