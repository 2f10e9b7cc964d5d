package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks

/** Provider of an injected [Long]. */
class LongProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: q.b.b.j.a?,
    private val parameters: (() -> Any?)?
) : () -> Long {
    /**
     * Lookup is by type alone, so qualifier is what tells this Long apart from any other bound
     * Long.
     */
    override fun invoke(): Long = q.b.a.a.a.a.a(callbacks).c().e(Long::class, qualifier, parameters)
}
