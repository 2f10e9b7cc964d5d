package live.cupcake.android.netwa.translucent.module

import kotlinx.android.parcel.Parcelize
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.revoke.ui.RevokeFragment

/**
 * Defines default [Module]
 */

@Parcelize
object DefaultModule : Module() {
    /**
     * Fallback module, shown as a RevokeFragment.
     */
    override fun createFragment(): BaseExceptionFragment<*> = RevokeFragment()
}
