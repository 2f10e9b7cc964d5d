/*
 * A Gson target for the review offer's dialog; the Java names differ from the keys, for example
 * cancel fills cancelButtonText.
 */
package com.welrario.log.httprequests.mappedobjects.subscriptions;

import com.google.gson.annotations.SerializedName;

/**
 * The review offer's dialog: its buttons, the answer when the review was too short, and the
 * shortest review time in milliseconds.
 */
public class PromotionWireframe {

    /**
     * This is 0 when the key is missing, and no caller can tell that apart from a sent 0.
     */
    @SerializedName("minReviewTimeInMilliseconds")
    private long minReviewTime;

    @SerializedName("negativeResponse")
    private String negativeResponse;

    @SerializedName("cancel")
    private String cancelButtonText;

    @SerializedName("next")
    private String nextButtonText;

    public long getMinReviewTime() {
        return minReviewTime;
    }

    public String getNegativeResponse() {
        return negativeResponse;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getNextButtonText() {
        return nextButtonText;
    }
}
