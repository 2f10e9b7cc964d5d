/*
 * Resolves the TrackingProfilesService from Koin's root scope on every invocation, using the
 * optional qualifier and the parameters lambda.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** Provider of [TrackingProfilesService]. */
class RepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> TrackingProfilesService {
    /**
     * The callbacks object is used only to reach the Koin instance. The definition must be
     * registered before the first call.
     */
    override fun invoke(): TrackingProfilesService =
        callbacks.getKoin().rootScope.get(TrackingProfilesService::class, qualifier, parameters)
}
