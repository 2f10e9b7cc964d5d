/*
 * Carries the navigation arguments for the statistics screen and rebuilds them from a Bundle,
 * where an id is required and the push flag is optional.
 */
package live.cupcake.android.netwa.statistics.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class StatisticsViewModelArgs(
    val id: Long,
    val isFromPush: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StatisticsViewModelArgs {
            bundle.classLoader = StatisticsViewModelArgs::class.java.classLoader
            // A missing id fails immediately, since getLong would otherwise return 0 without
            // complaint.
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return StatisticsViewModelArgs(
                bundle.getLong("id"),
                if (bundle.containsKey("isFromPush")) bundle.getBoolean("isFromPush") else false
            )
        }
    }
}
