/*
 * Declares a Koin module that binds the profile input interfaces through factories, so each
 * request gets a new instance. InputInteractor and InputBoundGateway receive their dependencies
 * from the container. ProfileApi is obtained from the container's Retrofit, and ProfileNameDao
 * from DataBase.
 */
package live.cupcake.android.netwa.di11

import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.input.domain.InputInteractor
import live.cupcake.android.netwa.input.local.ProfileDao
import live.cupcake.android.netwa.input.local.ProfileStore
import live.cupcake.android.netwa.input.gateway.InputBoundGateway
import live.cupcake.android.netwa.dao.ProfileApi
import live.cupcake.android.netwa.dao.ProfileNameDao
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object AppModule {


    private val appModule = module {

        // The three plain get() calls are resolved by parameter type and the two named ones by
        // qualifier. Koin throws when the factory runs if any of them has no definition.
        factory<ProfileDao> {
            InputInteractor(get(), get(), get(), get(named("was_copy_number_prompt_shown_pref")),
                    get(named("should_show_profile_was_added_prompts")))
        }

        factory<ProfileStore> {
            InputBoundGateway(get(), get())
        }

        factory<ProfileApi> {
            get<Retrofit>().create(ProfileApi::class.java)
        }

        factory<ProfileNameDao> {
            get<DataBase>().getProfileNameDao()
        }


    }

    /**
     * Exposes the private module so it can be loaded into Koin.
     */
    val module: Module get() = appModule

}
