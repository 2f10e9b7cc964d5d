package live.cupcake.android.netwa.statistics.gateway

import live.cupcake.android.netwa.statistics.api.StatisticsGateway
import live.cupcake.android.netwa.statistics.domain.model.Statistics
import live.cupcake.android.netwa.statistics.gateway.api.StatisticsApi

class StatisticsRemoteGateway(
    private val api: StatisticsApi,
    private val mapper: StatisticsMapper
) : StatisticsGateway {

    override suspend fun fetchStatistics(params: Map<String, String>): Statistics =
        mapper.mapStatistics(api.fetchStatistics(params))
}
