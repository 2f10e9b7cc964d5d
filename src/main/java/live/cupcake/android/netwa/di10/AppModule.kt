/*
 * Registers the Koin bindings for tracking profiles: the mapper, the Retrofit API, two view
 * models, the service and gateway, the profile DAO and an optional vibrator. Factories build a new
 * instance on each lookup, while view models are scoped through Koin's viewModel DSL. Arguments
 * are resolved by type through get(), except five interactor flags looked up by qualifier name.
 * Those named definitions must be registered in a loaded module, or resolution fails at runtime.
 */
package live.cupcake.android.netwa.di10

import android.content.Context
import android.os.Vibrator
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.trackingprofiles.TrackingProfilesInteractor
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService
import live.cupcake.android.netwa.trackingProfiles.gateway.TrackingProfileMapper
import live.cupcake.android.netwa.trackingProfiles.gateway.TrackingProfilesBoundGateway
import live.cupcake.android.netwa.trackingProfiles.data.TrackingProfileApi
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.RingtoneSelectionViewModel
import live.cupcake.android.netwa.trackingProfiles.ui.more.TrackingProfilesMoreViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object AppModule {

    val module = org.koin.dsl.module {
        factory { TrackingProfileMapper(get(), get()) }
        // The API proxy is built from whatever Retrofit instance the graph supplies, and a new one
        // is created on each lookup.
        factory { get<Retrofit>().create(TrackingProfileApi::class.java) }
        viewModel { TrackingProfilesMoreViewModel() }
        viewModel { RingtoneSelectionViewModel() }
        // The arguments are positional, so the named qualifiers must stay in the same order as the
        // interactor's constructor parameters.
        factory<TrackingProfilesService> {
            TrackingProfilesInteractor(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("was_how_to_start_prompt_shown_pref")),
                get(named("was_how_to_disable_notifications_prompt_shown_pref")),
                get(named("was_how_to_remove_profile_prompt_shown_pref")),
                get(named("was_wait_prompt_shown_pref")),
                get(named("should_show_profile_was_added_prompts")),
                get()
            )
        }
        factory<TrackingProfilesGateway> {
            TrackingProfilesBoundGateway(
                get(),
                get(),
                get(),
                get()
            )
        }
        factory { get<DataBase>().trackingProfileDao() }
        // Because as? gives null rather than throwing when the service is absent or of another
        // type, this binding yields a nullable Vibrator.
        factory { get<Context>().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator }
    }

}
