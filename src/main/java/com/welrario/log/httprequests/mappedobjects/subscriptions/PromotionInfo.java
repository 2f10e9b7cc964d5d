/*
 * Extends the reply envelope with a list of offers, a flag, and a nested Information object that
 * groups the dialog texts for three kinds of offer. Gson fills all of it by the annotated keys.
 */
package com.welrario.log.httprequests.mappedobjects.subscriptions;

import com.google.gson.annotations.SerializedName;
import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;

import java.util.List;

/**
 * The reply of act/getPromotionProducts: the free-licence offers and the texts of their dialogs.
 */
public class PromotionInfo extends BaseResponse {

    /**
     * This is null, not empty, when the reply has no items key.
     */
    @SerializedName("items")
    private List<SubscriptionResponseItem> items;

    /**
     * This is false when the key is missing, since Gson leaves the primitive at its default.
     */
    @SerializedName("ignoreGooglePlayQuery")
    private boolean ignoreGooglePlayQuery;

    @SerializedName("information")
    private Information information;

    public List<SubscriptionResponseItem> getItems() {
        return items;
    }

    public boolean isIgnoreGooglePlayQuery() {
        return ignoreGooglePlayQuery;
    }

    public Information getInformation() {
        return information;
    }

    /**
     * The dialog texts of each kind of offer.
     */
    public static class Information {

        /**
         * Information is a static nested class, so Gson creates it without a PromotionInfo
         * instance; this part and the two below are each null when their key is absent.
         */
        @SerializedName("promotion")
        private PromotionWireframe promotionWireframe;

        @SerializedName("motivation")
        private Motivation motivationInfo;

        @SerializedName("motivationKeyword")
        private MotivatingKeyword motivationKeywordInfo;

        public PromotionWireframe getPromotionWireframe() {
            return promotionWireframe;
        }

        public Motivation getMotivationInfo() {
            return motivationInfo;
        }

        public MotivatingKeyword getMotivationKeywordInfo() {
            return motivationKeywordInfo;
        }
    }
}
