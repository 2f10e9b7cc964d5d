package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService

/** Provider of [TrackingProfilesService]. */
class RepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: q.b.b.j.a?,
    private val parameters: (() -> Any?)?
) : () -> TrackingProfilesService {
    /**
     * Every call does a fresh lookup through the container reached from callbacks. A null
     * qualifier or parameters is passed through as-is.
     */
    override fun invoke(): TrackingProfilesService =
        q.b.a.a.a.a.a(callbacks).c().e(TrackingProfilesService::class, qualifier, parameters)
}
