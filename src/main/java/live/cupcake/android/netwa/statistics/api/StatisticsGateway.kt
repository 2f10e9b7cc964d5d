/*
 * Declares the network call that turns request parameters into Statistics.
 */
package live.cupcake.android.netwa.statistics.api

import live.cupcake.android.netwa.statistics.domain.model.Statistics

interface StatisticsGateway {

    suspend fun fetchStatistics(params: Map<String, String>): Statistics

}
