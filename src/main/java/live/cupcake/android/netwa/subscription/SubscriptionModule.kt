/*
 * Registers the ErrorAlertResolver as an ExceptionInteractor. It is built from shared singletons,
 * the subscription and license agreement destination ids, the qualified support link and a
 * callback that clears profiles.
 */
package live.cupcake.android.netwa.subscription

import android.content.Context
import com.google.gson.Gson
import com.welrario.log.R
import live.cupcake.android.netwa.exception.ExceptionInteractor
import live.cupcake.android.netwa.exception.domain.handler.ErrorAlertResolver
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesGateway
import live.cupcake.android.utils.ErrorReporter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SubscriptionModule {
    val module: Module = module {
        // Because createdAtStart is false, the interactor is built on first injection, so the
        // get() calls below resolve only then.
        single<ErrorAlertResolver>(createdAtStart = false) {
            // Each type fetched here must be registered in a loaded module by that point, or Koin
            // throws when the resolver is requested.
            val trackingProfilesGateway: TrackingProfilesGateway = get()
            val gson: Gson = get()
            val context: Context = get()
            val sentry: ErrorReporter = get()
            // The clearTrackingProfiles reference is passed as a callback, so this interactor can clear
            // tracking profiles without depending on the gateway directly.
            ExceptionInteractor(
                gson,
                context,
                sentry,
                R.id.subscription,
                R.id.license_agreement,
                get(named("support_link_qualifier")),
                trackingProfilesGateway::clearTrackingProfiles
            )
        }
    }
}
