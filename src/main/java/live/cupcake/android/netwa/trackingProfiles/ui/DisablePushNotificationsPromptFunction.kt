/*
 * Wraps the service's check for whether to show the how-to-disable-push-notifications prompt as a
 * callable suspend function.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService

internal class DisablePushNotificationsPromptFunction(
    private val service: TrackingProfilesService
) {
    suspend operator fun invoke(): Boolean {
        return service.shouldShowHowToDisablePushNotificationsPrompt()
    }
}
