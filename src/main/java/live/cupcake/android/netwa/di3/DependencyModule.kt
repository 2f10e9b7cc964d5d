/*
 * Registers the Koin bindings for subscriptions. Requests for SubscriptionService get a
 * SubscriptionInteractor, and requests for SubscriptionUpdater get a SubscriptionRemoteGateway.
 * Both are filled from other definitions in the graph. Every binding here is a factory, so each
 * injection builds new objects; only Retrofit is fetched from elsewhere.
 */
package live.cupcake.android.netwa.di3

import live.cupcake.android.netwa.subscription.api3.SubscriptionApi
import live.cupcake.android.netwa.subscription.remote.SubscriptionMapper
import live.cupcake.android.netwa.subscription.remote.SubscriptionRemoteGateway
import live.cupcake.android.netwa.subscription.domain.SubscriptionInteractor
import live.cupcake.android.netwa.subscription.api.SubscriptionService
import live.cupcake.android.netwa.subscription.api.SubscriptionUpdater
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object DependencyModule {
    private val appModule = module {
        factory<SubscriptionService> {
            // Arguments resolve by position in this order: updater, session store, signer,
            // expiration preference, context.
            SubscriptionInteractor(
                get(),
                get(),
                get(),
                get(named("subscription_expiration_date_pref")),
                get()
            )
        }
        factory<SubscriptionUpdater> { SubscriptionRemoteGateway(get(), get()) }
        // factory builds a new SubscriptionApi from the shared Retrofit on each injection.
        factory { get<Retrofit>().create(SubscriptionApi::class.java) }
        // Each injection gets a new SubscriptionMapper.
        factory { SubscriptionMapper() }
    }

    /**
     * Exposes the private module so it can be loaded.
     */
    val module: Module get() = appModule
}
