/*
 * Immutable holder for one product's country, id, duration, profile count, price and status, as
 * reached through PurchaseLicenseResponse.getProductDescription; it has no logic beyond its
 * getters.
 */
package com.brinevex.brinevex.subscription.gateway.dto;

import androidx.annotation.Keep;

@Keep
public final class ProductDescriptionResponse {
    /**
     * Every field is a boxed type, so any of them can hold null and callers must check before
     * unboxing.
     */
    private final Integer country;
    private final Long duration;
    private final Double price;
    private final String productId;
    private final Integer profileCount;
    private final Integer status;

    /**
     * Arguments come in a different order from the field declarations (productId second, price
     * fifth), so positional callers must follow this signature, not the field list.
     */
    public ProductDescriptionResponse(Integer country, String productId, Long duration, Integer profileCount, Double price, Integer status) {
        this.country = country;
        this.productId = productId;
        this.duration = duration;
        this.profileCount = profileCount;
        this.price = price;
        this.status = status;
    }

    public final Integer getCountry() {
        return this.country;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final Double getPrice() {
        return this.price;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final Integer getProfileCount() {
        return this.profileCount;
    }

    public final Integer getStatus() {
        return this.status;
    }
}
