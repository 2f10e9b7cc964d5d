package live.cupcake.android.netwa.session

import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.session.gateway.SessionGatewayImpl
import org.koin.dsl.module

object SessionModule {
    val module = module {
        single<SessionStore> { SessionGatewayImpl(context = get(), buildInfo = get()) }
    }
}
