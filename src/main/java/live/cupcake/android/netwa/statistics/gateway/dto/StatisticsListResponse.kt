/*
 * A response body whose response field holds a list of statistics entries; @Keep stops shrinking
 * from renaming it.
 */
package live.cupcake.android.netwa.statistics.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class StatisticsListResponse(
    val response: List<StatisticsResponse>,
    ): BaseResponse()
