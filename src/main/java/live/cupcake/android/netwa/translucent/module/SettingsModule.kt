/*
 * A Module singleton whose fragment is a new ShareFragment. As an object, it parcels with no
 * fields.
 */
package live.cupcake.android.netwa.translucent.module

import kotlinx.android.parcel.Parcelize
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.social.ui.ShareFragment

@Parcelize
object SettingsModule : Module() {
    override fun createFragment(): BaseExceptionFragment<*> = ShareFragment()
}
