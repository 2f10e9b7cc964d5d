/*
 * Creates the navigation action from the agreement screen to tracking profiles.
 * ActionOnlyNavDirections carries only the destination id, with no arguments.
 */
package live.cupcake.android.netwa.licenseAgreement.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welrario.log.R

class LicenseAgreementNavigator{
    companion object NavigatorCompanion{
        fun toTrackingProfiles(): NavDirections =
            ActionOnlyNavDirections(R.id.to_tracking_profiles)
    }
}
