/*
 * Gson model for one interval, bounded by nullable begin and end values.
 */
package com.brinevex.brinevex.statistics.gateway.dto

import androidx.annotation.Keep

@Keep
data class TimeIntervalResponse(
    val begin: Long?,
    val end: Long?
)
