/*
 * Gson model for one statistics entry: its identifier, name, online intervals, last-online value,
 * online count and deletion flag.
 */
package com.brinevex.brinevex.statistics.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys pid and deleted map onto id and isDeleted, and every property is nullable.
 */
@Keep
data class StatisticsResponse(
    @SerializedName("pid") val id: Long?,
    val name: String?,
    val onlineStats: List<TimeIntervalResponse>?,
    val lastOnline: Long?,
    val online: Int?,
    @SerializedName("deleted")val isDeleted: Boolean?
)
