/*
 * Purchase reply that adds a nullable license block to BaseResponse; the product is reached via
 * getLicense().getProductDescription(), with a null check at each step.
 */
package com.brinevex.brinevex.subscription.gateway.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse;

@Keep
public final class PurchaseResponse extends BaseResponse {
    @Nullable
    private final PurchaseLicenseResponse license;

    public PurchaseResponse(@Nullable PurchaseLicenseResponse license) {
        this.license = license;
    }

    @Nullable
    public final PurchaseLicenseResponse getLicense() {
        return this.license;
    }
}
