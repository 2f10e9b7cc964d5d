/*
 * Reply that adds a nullable list of tracking profiles to BaseResponse.
 */
package com.brinevex.brinevex.trackingProfiles.gateway.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse;

import java.util.List;

@Keep
public final class TrackingProfileListResponse extends BaseResponse {
    /**
     * Gson fills this from the JSON key response, so the Java name can change freely; a null list
     * and an empty list both need handling.
     */
    @SerializedName("response")
    @Nullable
    private final List<TrackingProfileResponse> profiles;

    public TrackingProfileListResponse(@Nullable List<TrackingProfileResponse> profiles) {
        this.profiles = profiles;
    }

    @Nullable
    public final List<TrackingProfileResponse> getProfiles() {
        return this.profiles;
    }
}
