/*
 * Resolves a Long from Koin's root scope each time it is invoked, choosing the definition by the
 * optional qualifier.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** Provider of an injected [Long]. */
class LongProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> Long {
    /**
     * Nothing is cached, so every call repeats the lookup.
     */
    override fun invoke(): Long = callbacks.getKoin().rootScope.get(Long::class, qualifier, parameters)
}
