/*
 * Registers Koin factory bindings for the statistics feature: the use case, its remote gateway and
 * mapper, the Retrofit API and the filter state. Because every binding is a factory, each
 * resolution builds a fresh instance. Retrofit is not declared in this module, so another loaded
 * module must supply it.
 */
package live.cupcake.android.netwa.stats

import java.util.Calendar
import live.cupcake.android.netwa.statistics.gateway.StatisticsMapper
import live.cupcake.android.netwa.statistics.gateway.StatisticsRemoteGateway
import live.cupcake.android.netwa.statistics.gateway.api.StatisticsApi
import live.cupcake.android.netwa.statistics.interactor.StatisticsInteractor
import live.cupcake.android.netwa.statistics.api.StatisticsGateway
import live.cupcake.android.netwa.statistics.api.StatisticsUseCase
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.FilterConfiguration
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.GroupedResultCache
import live.cupcake.android.netwa.statistics.ui.filter.IntervalFilterState
import live.cupcake.android.netwa.statistics.ui.view.listener.ExpandableClickHandler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object AppModule {
  val module: Module = module {
    factory<StatisticsUseCase> {
      // Five arguments are resolved by type and the last by a string qualifier, so only the
      // binding registered under that name is used.
      StatisticsInteractor(get(), get(), get(), get(), get(), get(named("was_hot_to_see_total_time_prompt_shown_pref")))
    }
    factory<StatisticsGateway> { StatisticsRemoteGateway(get(), get()) }
    factory { StatisticsMapper(get()) }
    factory {
      // Retrofit generates the StatisticsApi implementation at runtime.
      get<Retrofit>().create(StatisticsApi::class.java)
    }
    // The current time is read on each creation, so each new state starts from that moment.
    factory { IntervalFilterState(GroupedResultCache(), FilterConfiguration(Calendar.getInstance().timeInMillis)) }
    factory { ExpandableClickHandler() }
  }
}
