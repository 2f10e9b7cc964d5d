/*
 * Immutable subscription reply that extends BaseResponse. It holds general information, the list
 * of offered products, the current license and three optional flags for the restore button, Google
 * Play query skipping and promotion products. Three fields use Gson @SerializedName, so their JSON
 * keys differ from the Java names. Every member may be null, including the list.
 */
package com.brinevex.brinevex.subscription.gateway.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse;

import java.util.List;

@Keep
public final class SubscriptionResponse extends BaseResponse {
    /**
     * The JSON key existPromotionProducts maps here, so the field can be renamed freely but
     * changing the annotation value breaks the mapping.
     */
    @SerializedName("existPromotionProducts")
    @Nullable
    private final Boolean doPromotionProductsExist;
    @Nullable
    private final InformationResponse information;
    @Nullable
    private final List<ProductResponse> items;
    @Nullable
    private final LicenseResponse license;
    /**
     * Tri-state: null means no value was given, so flag checks need an explicit default, for
     * example Boolean.TRUE.equals(value) treats null as false.
     */
    @SerializedName("ignoreGooglePlayQuery")
    @Nullable
    private final Boolean shouldIgnoreGooglePlayQuery;
    @SerializedName("restoreButton")
    @Nullable
    private final Boolean shouldShowRestore;

    /**
     * Parameter order (restore, ignore query, promotion) differs from the field declaration order;
     * follow this signature when constructing by hand.
     */
    public SubscriptionResponse(@Nullable InformationResponse information, @Nullable List<ProductResponse> items, @Nullable LicenseResponse license, @Nullable Boolean shouldShowRestore, @Nullable Boolean shouldIgnoreGooglePlayQuery, @Nullable Boolean doPromotionProductsExist) {
        this.information = information;
        this.items = items;
        this.license = license;
        this.shouldShowRestore = shouldShowRestore;
        this.shouldIgnoreGooglePlayQuery = shouldIgnoreGooglePlayQuery;
        this.doPromotionProductsExist = doPromotionProductsExist;
    }

    @Nullable
    public final Boolean getDoPromotionProductsExist() {
        return this.doPromotionProductsExist;
    }

    @Nullable
    public final InformationResponse getInformation() {
        return this.information;
    }

    /**
     * Can be null as well as empty, so both cases need handling before iterating.
     */
    @Nullable
    public final List<ProductResponse> getItems() {
        return this.items;
    }

    @Nullable
    public final LicenseResponse getLicense() {
        return this.license;
    }

    @Nullable
    public final Boolean getShouldIgnoreGooglePlayQuery() {
        return this.shouldIgnoreGooglePlayQuery;
    }

    @Nullable
    public final Boolean getShouldShowRestore() {
        return this.shouldShowRestore;
    }
}
