/*
 * Koin wiring for notification handling. The gateway, the manager and the store are factories, so
 * each lookup builds them again. The bus is a single shared instance.
 */
package live.cupcake.android.netwa.di5

import android.app.NotificationManager
import android.content.Context
import live.cupcake.android.netwa.di.channel.PushNotificationLocalGateway
import live.cupcake.android.netwa.di.channel.dao.PushNotificationStore
import live.cupcake.android.netwa.di.gateway.PushNotificationGateway
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.pushNotification.gateway.switcher.PushNotificationsBus
import org.koin.dsl.module

object AppModule {
    val module = module {
        factory<PushNotificationGateway> {
            // Resolves the Context, the nullable NotificationManager and the store from the same
            // module graph, in constructor order.
            PushNotificationLocalGateway(get(), get(), get())
        }

        factory {
            // The safe cast yields null instead of throwing, and the gateway handles a null
            // manager.
            get<Context>().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }

        // The store is the database's profileDao.
        factory<PushNotificationStore> { get<DataBase>().profileDao }
        single { PushNotificationsBus() }
    }
}
