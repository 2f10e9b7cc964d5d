/*
 * Registers Koin factories that wire the license agreement feature: the repository is built on the
 * refresher, which in turn needs the API, converter and DAO. Every binding is a factory, so each
 * resolution creates new instances. Retrofit and DataBase must be resolvable from the same Koin
 * container.
 */
package live.cupcake.android.netwa.di4

import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.di.licenseagreement.LicenseAgreementInteractorImpl
import live.cupcake.android.netwa.license.port.LicenseAgreementRefresher
import live.cupcake.android.netwa.license.port.LicenseAgreementRepository
import live.cupcake.android.netwa.license.gateway.LicenseAgreementBoundGateway
import live.cupcake.android.netwa.license.gateway.LicenseAgreementMapper
import live.cupcake.android.netwa.license.gateway.data.LicenseAgreementApi
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

object LicenseAgreementModule {

    val module: Module = module {
        factory<LicenseAgreementRefresher>{
            // Named arguments are resolved by their declared parameter types, so each type needs
            // exactly one matching binding.
            LicenseAgreementBoundGateway(
                api = get(),
                converter = get(),
                dao = get()
            )
        }

        // Koin resolves each get() here by type: SessionStore, Signer and
        // LicenseAgreementRefresher.
        factory <LicenseAgreementRepository>{
            LicenseAgreementInteractorImpl(
                sessionGateway = get(),
                securityDomain = get(),
                licenseAgreementGateway = get()
            )
        }

        factory { LicenseAgreementMapper() }
        // A new Retrofit proxy is created on every resolution because this is a factory.
        factory{ get<Retrofit>().create(LicenseAgreementApi::class.java) }
        factory { get<DataBase>().getLicenseAgreementDao() }
    }
}
