/*
 * Gson-mapped wrapper that adds a list of statistics entries to the shared base response.
 */
package com.brinevex.brinevex.statistics.gateway.dto

import androidx.annotation.Keep
import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson fills by reflection.
 */
@Keep
data class StatisticsListResponse(
    val response: List<StatisticsResponse>
) : BaseResponse()
