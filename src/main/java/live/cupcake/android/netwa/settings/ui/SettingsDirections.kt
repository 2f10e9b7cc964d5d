/*
 * Builds navigation directions from settings: a bare action to developer settings, and a
 * subscription action whose argument bundle carries the isFromPush flag.
 */
package live.cupcake.android.netwa.settings.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welrario.log.R

class SettingsDirections {
    /**
     * Private, so callers only obtain it as NavDirections through toSubscription; being a data
     * class, two instances compare equal when the flag matches.
     */
    private data class ToSubscription(val isFromPush: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.to_subscription

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isFromPush", this.isFromPush)
            return result
        }
    }

    companion object {
        fun toDevSettings(): NavDirections = ActionOnlyNavDirections(R.id.to_settings_dev)
        fun toSubscription(isFromPush: Boolean = false): NavDirections = ToSubscription(isFromPush)
    }
}
