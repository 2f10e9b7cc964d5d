/*
 * Immutable colour split into four string channels, alpha, red, green and blue, held by
 * TrackingProfileResponse; the strings are returned as given, with no parsing or range check here.
 */
package com.brinevex.brinevex.trackingProfiles.gateway.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public final class OnlineStatusColorResponse {
    @Nullable
    private final String alpha;
    @Nullable
    private final String blue;
    @Nullable
    private final String green;
    @Nullable
    private final String red;

    /**
     * Parameters run alpha, red, blue, green, so blue comes before green; swapping those two
     * arguments silently changes the colour.
     */
    public OnlineStatusColorResponse(@Nullable String alpha, @Nullable String red, @Nullable String blue, @Nullable String green) {
        this.alpha = alpha;
        this.red = red;
        this.blue = blue;
        this.green = green;
    }

    @Nullable
    public final String getAlpha() {
        return this.alpha;
    }

    @Nullable
    public final String getBlue() {
        return this.blue;
    }

    @Nullable
    public final String getGreen() {
        return this.green;
    }

    @Nullable
    public final String getRed() {
        return this.red;
    }
}
