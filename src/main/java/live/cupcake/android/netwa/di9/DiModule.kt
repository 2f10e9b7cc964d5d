/*
 * Koin module providing factories for a Context-backed TimeFormatter and for a Calendar holding
 * the current time, created anew for each injection.
 */
package live.cupcake.android.netwa.di9

import java.util.Calendar
import live.cupcake.android.netwa.format.LastOnlineFormatter
import live.cupcake.android.netwa.time.format.TimeFormatter

object DiModule {

  val module = org.koin.dsl.module {

    factory<TimeFormatter> {
      LastOnlineFormatter(context = get())
    }

    factory {
      run {
        val stamp = Calendar.getInstance()
        stamp
      }
    }
  }
}
