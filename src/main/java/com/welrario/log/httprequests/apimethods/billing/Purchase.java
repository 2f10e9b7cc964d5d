/*
 * The per-purchase JSON shape: Gson writes each object with the keys productId and purchaseToken.
 */
package com.welrario.log.httprequests.apimethods.billing;

import com.google.gson.annotations.SerializedName;

public class Purchase {

    /**
     * The explicit key keeps the JSON name fixed even if the field is renamed.
     */
    @SerializedName("productId")
    private String productId;
    @SerializedName("purchaseToken")
    private String purchaseToken;

    public Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

}
