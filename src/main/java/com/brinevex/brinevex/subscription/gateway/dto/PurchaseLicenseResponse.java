/*
 * Immutable license block of a purchase reply, wrapped by PurchaseResponse: an expiry value, a
 * license diff string and the purchased product's description, each nullable.
 */
package com.brinevex.brinevex.subscription.gateway.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public final class PurchaseLicenseResponse {
    /**
     * A boxed Long lets the expiry be absent (null), which is distinct from a value of 0.
     */
    @Nullable
    private final Long licenseExpires;
    @Nullable
    private final String licenseDiff;
    @Nullable
    private final ProductDescriptionResponse productDescription;

    /**
     * No argument is validated, so every getter may return null and callers must check.
     */
    public PurchaseLicenseResponse(@Nullable Long licenseExpires, @Nullable String licenseDiff, @Nullable ProductDescriptionResponse productDescription) {
        this.licenseExpires = licenseExpires;
        this.licenseDiff = licenseDiff;
        this.productDescription = productDescription;
    }

    @Nullable
    public final String getLicenseDiff() {
        return this.licenseDiff;
    }

    @Nullable
    public final Long getLicenseExpires() {
        return this.licenseExpires;
    }

    @Nullable
    public final ProductDescriptionResponse getProductDescription() {
        return this.productDescription;
    }
}
