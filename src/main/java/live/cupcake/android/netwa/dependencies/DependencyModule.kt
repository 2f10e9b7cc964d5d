package live.cupcake.android.netwa.dependencies

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.welrario.log.R
import live.cupcake.android.netwa.purchase.repository.RestoreGateway
import live.cupcake.android.netwa.purchase.repository.SubscriptionPort
import live.cupcake.android.netwa.subscription.api2.SubscriptionApi
import live.cupcake.android.netwa.subscription.converter.PurchaseLicenseConverter
import live.cupcake.android.netwa.subscription.converter.SubscriptionRemoteGateway
import live.cupcake.android.netwa.subscription.domain2.SubscriptionInteractor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Purchase restore and subscription prompt bindings used by the subscription screen.
 */
object DependencyModule {
    val module = module {
        factory<SubscriptionPort> {
            SubscriptionInteractor(
                get(),
                get(named("was_subscription_prompt_shown_pref")),
                get(),
                get(),
                get(named("subscription_expiration_date_pref")),
                get(),
                get(),
                get()
            )
        }
        factory<RestoreGateway> { SubscriptionRemoteGateway(get(), get()) }
        factory { get<Retrofit>().create(SubscriptionApi::class.java) }
        factory { PurchaseLicenseConverter() }
        factory {
            GoogleSignIn.getClient(
                get<Context>(),
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(get<Context>().getString(R.string.server_oauth_id))
                    .requestEmail()
                    .build()
            )
        }
    }
}
