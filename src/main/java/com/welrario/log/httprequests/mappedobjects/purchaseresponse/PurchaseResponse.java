/*
 * Adds a license object to the common reply envelope; the reward replies extend it, and getLicense
 * returns null when the key is absent.
 */
package com.welrario.log.httprequests.mappedobjects.purchaseresponse;

import com.google.gson.annotations.SerializedName;
import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;

/**
 * A reply that grants a licence.
 */
public class PurchaseResponse extends BaseResponse {

    @SerializedName("license")
    private LicenseResponse license;

    public LicenseResponse getLicense() {
        return license;
    }
}
