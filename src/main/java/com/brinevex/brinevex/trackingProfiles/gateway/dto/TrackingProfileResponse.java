/*
 * Immutable record of one tracked profile: identifiers (pid, profileId, network), display data
 * (name, photo), online state (online, lastOnline, onlineStats, onlineStatusColor) and a needPush
 * value. It also extends BaseResponse, so each profile carries that class's members too. All ten
 * fields are nullable and nothing is validated, so every read needs a null check.
 */
package com.brinevex.brinevex.trackingProfiles.gateway.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse;

@Keep
public final class TrackingProfileResponse extends BaseResponse {
    @Nullable
    private final Long lastOnline;
    @Nullable
    private final String name;
    /**
     * needPush and online are Integers, not Booleans, so they are compared as numbers and null is
     * a third state.
     */
    @Nullable
    private final Integer needPush;
    @Nullable
    private final String network;
    @Nullable
    private final Integer online;
    @Nullable
    private final String onlineStats;
    /**
     * Nested colour object; it can be null whatever value online holds.
     */
    @Nullable
    private final OnlineStatusColorResponse onlineStatusColor;
    @Nullable
    private final String photo;
    /**
     * pid is a Long and profileId a String; they are separate values and neither is derived from
     * the other here.
     */
    @Nullable
    private final Long pid;
    @Nullable
    private final String profileId;

    /**
     * Ten positional parameters, with three Strings in a row after pid and Integer online beside
     * Long lastOnline, make argument mix-ups easy; follow this order exactly.
     */
    public TrackingProfileResponse(@Nullable Long pid, @Nullable String network, @Nullable String profileId, @Nullable String name, @Nullable String photo, @Nullable Integer online, @Nullable Long lastOnline, @Nullable String onlineStats, @Nullable Integer needPush, @Nullable OnlineStatusColorResponse onlineStatusColor) {
        this.pid = pid;
        this.network = network;
        this.profileId = profileId;
        this.name = name;
        this.photo = photo;
        this.online = online;
        this.lastOnline = lastOnline;
        this.onlineStats = onlineStats;
        this.needPush = needPush;
        this.onlineStatusColor = onlineStatusColor;
    }

    @Nullable
    public final Long getLastOnline() {
        return this.lastOnline;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final Integer getNeedPush() {
        return this.needPush;
    }

    @Nullable
    public final String getNetwork() {
        return this.network;
    }

    @Nullable
    public final Integer getOnline() {
        return this.online;
    }

    @Nullable
    public final String getOnlineStats() {
        return this.onlineStats;
    }

    @Nullable
    public final OnlineStatusColorResponse getOnlineStatusColor() {
        return this.onlineStatusColor;
    }

    @Nullable
    public final String getPhoto() {
        return this.photo;
    }

    @Nullable
    public final Long getPid() {
        return this.pid;
    }

    @Nullable
    public final String getProfileId() {
        return this.profileId;
    }
}
