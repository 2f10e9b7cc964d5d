/*
 * Resolves BuildInfo from Koin's root scope each time it is invoked, choosing the definition by
 * the optional qualifier and passing any parameters.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import live.cupcake.android.utils.BuildInfo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** Provider of [BuildInfo]. */
class UtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> BuildInfo {
    /**
     * Nothing is cached, so every call repeats the lookup.
     */
    override fun invoke(): BuildInfo = callbacks.getKoin().rootScope.get(BuildInfo::class, qualifier, parameters)
}
