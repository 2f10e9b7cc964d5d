/*
 * Hosts three share actions and turns each one into a profile module request tagged with its
 * network kind. Every callback goes through shareVia, which asks the parent TranslucentFragment to
 * show a ProfileModule.
 */
package live.cupcake.android.netwa.social.ui

import com.welrario.log.R
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.databinding.ThreeButtonsBinding
import live.cupcake.android.netwa.translucent.module.ProfileModule
import live.cupcake.android.netwa.translucent.ui.TranslucentFragment
import live.cupcake.android.netwa.model.NetworkType

class ShareFragment :
    BaseExceptionFragment<ThreeButtonsBinding>(),
    ShareCallbacks {
    override val layoutId = R.layout.social_network

    /**
     * The safe cast yields null when the parent is absent or of another type, so the callback then
     * does nothing.
     */
    fun shareVia(type: NetworkType) =
        (parentFragment as? TranslucentFragment)?.showChildModule(
            ProfileModule(socialNetworkType = type))

    override fun shareWhatsApp() {
        shareVia(NetworkType.WA)
    }

    override fun shareTelegram() {
        shareVia(NetworkType.TG)
    }

    override fun shareVk() {
        shareVia(NetworkType.VK)
    }

}
