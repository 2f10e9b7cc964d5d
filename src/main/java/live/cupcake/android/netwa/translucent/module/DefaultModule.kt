package live.cupcake.android.netwa.translucent.module

import kotlinx.android.parcel.Parcelize
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.revoke.ui.RevokeViewModel

/**
 * Defines default [Module]
 */

@Parcelize
object DefaultModule : Module() {
    /**
     * Fallback module, shown as a RevokeViewModel.
     */
    override fun createFragment(): BaseExceptionFragment<*> = RevokeViewModel()
}
