package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import live.cupcake.android.utils.BuildInfo

/** Provider of [BuildInfo]. */
class UtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: q.b.b.j.a?,
    private val parameters: (() -> Any?)?
) : () -> BuildInfo {
    /**
     * The lookup is repeated on each invoke. Callers wanting one instance must keep the result.
     */
    override fun invoke(): BuildInfo = q.b.a.a.a.a.a(callbacks).c().e(BuildInfo::class, qualifier, parameters)
}
