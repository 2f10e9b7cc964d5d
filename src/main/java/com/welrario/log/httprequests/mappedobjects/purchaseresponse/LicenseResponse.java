/*
 * Gson fills both fields from their annotated keys; a missing licenseExpires leaves 0, and a
 * missing licenseText leaves null.
 */
package com.welrario.log.httprequests.mappedobjects.purchaseresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The licence a purchase, restore or reward reply grants: its expiry in seconds and its text.
 */
public class LicenseResponse {

    @SerializedName("licenseExpires")
    private long licenseExpires;

    @SerializedName("licenseText")
    private String licenseText;

    public long getLicenseExpires() {
        return licenseExpires;
    }

    public String getLicenseText() {
        return licenseText;
    }
}
