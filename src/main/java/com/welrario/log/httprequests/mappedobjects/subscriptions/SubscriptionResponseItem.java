/*
 * A Gson target for one entry in an offer list; all eight fields are strings read by their
 * annotated keys, and a missing key leaves null.
 */
package com.welrario.log.httprequests.mappedobjects.subscriptions;

import com.google.gson.annotations.SerializedName;

/**
 * One offer of a product list: its kind (type), label, product, link, and its dialog's texts.
 */
public class SubscriptionResponseItem {

    /**
     * The type is kept as the raw string and is checked against no fixed set here, so callers
     * compare it themselves.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    /**
     * The product id is held as plain text and is not looked up against any store here.
     */
    @SerializedName("productId")
    private String productId;

    @SerializedName("url")
    private String url;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("icon")
    private String icon;

    @SerializedName("messageHeader")
    private String messageHeader;

    @SerializedName("messageBody")
    private String messageBody;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIcon() {
        return icon;
    }

    public String getMessageHeader() {
        return messageHeader;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
