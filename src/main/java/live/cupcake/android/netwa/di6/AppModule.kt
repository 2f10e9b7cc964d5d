/*
 * A Koin module that wires license revocation: a Retrofit-built RevokeApi feeds
 * RevokeDataSourceImpl, and RevokeInteractor is exposed as the LicenseRepository.
 */
package live.cupcake.android.netwa.di6

import live.cupcake.android.netwa.revoke.data.RevokeDataSourceImpl
import live.cupcake.android.netwa.revoke.data.remote.RevokeApi
import live.cupcake.android.netwa.license.revoke.RevokeInteractor
import live.cupcake.android.netwa.revoke.domain.LicenseRepository
import live.cupcake.android.netwa.revoke.domain.RevokeDataSource
import org.koin.dsl.module
import retrofit2.Retrofit

object AppModule {
    val module = module {
        // factory scope builds a new instance on every resolution, and each get() fails unless its
        // type is bound in a loaded module.
        factory<RevokeDataSource> {
            RevokeDataSourceImpl(
                api = get(),
                dataBase = get()
            )
        }

        // Needs a Retrofit instance in the graph, whose create() builds the API proxy from
        // RevokeApi's annotations.
        factory<RevokeApi> {
            get<Retrofit>().create(RevokeApi::class.java)
        }
        // All seven collaborators are resolved from the graph by type.
        factory<LicenseRepository> {
            RevokeInteractor(
                licenseAgreementDomain = get(),
                sessionGateway = get(),
                context = get(),
                preferences = get(),
                revokeGateway = get(),
                securityDomain = get(),
                buildInfo = get(),
            )
        }
    }
}
