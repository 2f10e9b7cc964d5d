/*
 * Wraps TrackingProfilesService.shouldShowWaitPrompt as a suspend function value, so callers can
 * hold it as suspend () -> Boolean and query the service on each call.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService

/** Reference to [TrackingProfilesService.shouldShowWaitPrompt]. */
internal class ShouldShowWaitPromptRef(private val service: TrackingProfilesService) : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean {
        return service.shouldShowWaitPrompt()
    }
}
