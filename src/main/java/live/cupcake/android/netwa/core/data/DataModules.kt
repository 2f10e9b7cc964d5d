/*
 * Koin module for the auth stack: it binds the AuthUseCase and AuthGateway interfaces to their
 * implementations and creates AuthApi from the shared Retrofit. Factory entries give a new object
 * on every lookup, while single entries share one instance. Each get() resolves a constructor
 * argument by its type, so every parameter type must be declared in some loaded module.
 */
package live.cupcake.android.netwa.core.data

import live.cupcake.android.netwa.auth.domain.AuthInteractor
import live.cupcake.android.netwa.auth.domain.gateway.AuthGateway
import live.cupcake.android.netwa.auth.domain.gateway.AuthUseCase
import live.cupcake.android.netwa.auth.gateway.AuthRemoteGateway
import live.cupcake.android.netwa.auth.gateway.AuthResponseConverter
import live.cupcake.android.netwa.auth.gateway.remote.AuthApi
import live.cupcake.android.utils.UuidGenerator
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

object DataModules {
    private val dataModuleDefinition = module {
        factory { AuthInteractor(get(), get(), get(), get(), get()) as AuthUseCase }
        single { AuthRemoteGateway(get(), get(), get(), get(), get()) as AuthGateway }
        factory { AuthResponseConverter() }
        // Needs a Retrofit definition in another loaded module and builds a new API proxy on each
        // injection.
        factory { get<Retrofit>().create(AuthApi::class.java) }

        single { UuidGenerator() }
    }

    val dataModule: Module
        get() {
            return dataModuleDefinition
        }

}
