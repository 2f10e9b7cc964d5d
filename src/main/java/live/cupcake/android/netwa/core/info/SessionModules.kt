/*
 * Koin module that supplies SessionInfo as a new SessionInfoProvider on each lookup. Its four
 * dependencies come from the graph, and one of them is looked up by a qualifier.
 */
package live.cupcake.android.netwa.core.info

import android.content.Context
import live.cupcake.android.netwa.core.info.provider.SessionInfoProvider
import live.cupcake.android.netwa.core.info.provider.api.SessionInfo
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.preferences.core.Preference
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SessionModules {
    private val sessionModuleDefinition = module {
        factory<SessionInfo> {
            SessionInfoProvider(
                    sessionGateway = get<SessionStore>(),
                    context = get<Context>(),
                    expirationDate = get<Preference<Long>>(qualifier = named("subscription_expiration_date_pref")),
                    buildInfo = get<BuildInfo>()
            )
        }
    }

    val sessionModule: Module
        get() {
            return sessionModuleDefinition
        }

}
