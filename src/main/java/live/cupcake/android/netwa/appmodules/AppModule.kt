/*
 * Declares the Koin definitions the app shares: a Room database, build info, navigation and
 * resource ids, a support link string and a date formatter. Each single is built once, on first
 * request, and then reused.
 */
package live.cupcake.android.netwa.appmodules

import android.content.Context
import androidx.room.Room
import com.welrario.log.R
import java.text.SimpleDateFormat
import java.util.Locale
import live.cupcake.android.netwa.config.AppBuildConfig
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.utils.BuildInfo
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {
    val module: Module = module {
        single {
            // Destructive fallback means a schema change with no migration wipes and recreates the
            // netwa.db tables instead of failing.
            Room.databaseBuilder(get<Context>(), DataBase::class.java, "netwa.db")
                .fallbackToDestructiveMigration()
                .build()
        }
        single<BuildInfo> {
            AppBuildConfig()
        }
        // Named qualifiers keep apart the several Int and String singles, which would otherwise
        // clash by type.
        single(named("exception_nav_id")) {
            R.id.show_exception
        }
        single(named("support_link_qualifier")) {
            get<Context>().getString(R.string.support_link)
        }
        single(named("app_graph_id")) {
            R.navigation.main
        }
        single(named("after_auth_destination_id")) {
            R.id.tracking_profiles
        }
        // Gives text like "Monday, 3 March" under an English locale, and the locale is read only
        // once, when this single is first built.
        single {
            SimpleDateFormat("EEEE, d MMMM", Locale.getDefault())
        }
    }
}
