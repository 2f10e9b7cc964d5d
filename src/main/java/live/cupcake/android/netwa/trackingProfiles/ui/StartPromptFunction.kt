/*
 * Exposes the service's should-show check for the how-to-start prompt as a suspend function
 * invoked with ().
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService

internal class StartPromptFunction(private val service: TrackingProfilesService) {
    suspend operator fun invoke() = service.shouldShowHowToStartPrompt()
}
