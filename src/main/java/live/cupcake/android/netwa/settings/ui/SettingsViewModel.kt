/*
 * Settings screen fragment that implements SettingsActions by sending each action to navigation, a
 * browser intent, a child overlay fragment or an about dialog. Dependencies come from Koin through
 * lazy injection. The developer button is revealed once the view exists. The about flow fetches
 * the version in a coroutine on scope, then switches to coroutineContexts.job before building the
 * dialog, whose copy button hands the same text to the clipboard helper.
 */
package live.cupcake.android.netwa.settings.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welrario.log.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.databinding.SettingsBinding
import live.cupcake.android.netwa.di.domain.LicenseVersionProvider
import live.cupcake.android.netwa.translucent.module.DefaultModule
import live.cupcake.android.netwa.translucent.ui.TranslucentFragment
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.extensions.copyToClipboard
import live.cupcake.android.utils.extensions.show
import org.koin.android.ext.android.inject

class SettingsViewModel : BaseExceptionFragment<SettingsBinding>(),
    SettingsActions {
    override val layoutId: Int = R.layout.settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, because setupDevButton reads viewBinding and so needs the view to
        // exist.
        super.onViewCreated(view, savedInstanceState)
        setupDevButton()
    }

    /**
     * Resolved lazily on first access, so injection happens in setupDevButton or onAboutClicked
     * rather than at construction.
     */
    private val aboutRepository: LicenseVersionProvider by inject()
    private val deviceInfo: BuildInfo by inject()

    // The developer settings button is only shown in debug builds
    private fun setupDevButton() {
        // Nothing hides the button here, so non-debug builds keep the visibility the layout sets.
        if (deviceInfo.isDebug)
            viewBinding.dev.show()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun openDevSettings() {
        navigate(SettingsDirections.toDevSettings())
    }

    override fun openSubscription() {
        navigate(SettingsDirections.toSubscription())
    }

    override fun openSupport() {
        openUrl(getString(R.string.support_link))
    }

    override fun openSocial() {
        openUrl(getString(R.string.social_link))
    }

    private fun openUrl(url: String) {
        // ACTION_VIEW with the parsed URI lets the system choose which app opens the link.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun showAboutFragment() {
        // The overlay is added rather than replaced, so settings stays underneath. Its back stack
        // entry lets Back pop it, reusing the same enter and exit animations for the pop.
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(
                R.anim.btt_nav_enter, R.anim.btt_nav_exit,
                R.anim.btt_nav_enter, R.anim.btt_nav_exit
            )
            add(R.id.container, TranslucentFragment.newInstance(DefaultModule), null)

            addToBackStack(null)
            commit()
        }
    }

    override fun onAboutClicked() {
        scope.launch {
            val version = aboutRepository.fetchVersion()
            // The dialog is built only after the fetch returns, under this context; a null version
            // is passed on as is.
            withContext(coroutineContexts.job) {
                showAboutDialog(version)
            }
        }

    }

    private fun showAboutDialog(about: String?) {
        // This holds the created AlertDialog itself, so the title, buttons and message are set
        // directly on it before show.
        val builder = AlertDialog.Builder(requireContext()).create()

        val title = TextView(requireContext(), null).apply {
            setText(R.string.settings_about_title)
            gravity = Gravity.CENTER
            textSize = 22f
            setTextColor(Color.BLACK)
            // These padding values are in pixels, not dp.
            setPadding(0, 20, 0, 20)
        }

        builder.setCustomTitle(title)
        builder.setMessage(about)

        // The safe cast yields null if no TextView message view is found, and the gravity is then
        // left at its default.
        val messageTextView = builder.findViewById<View>(android.R.id.message) as? TextView
        messageTextView?.gravity = Gravity.CENTER

        builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), DismissClickListener)
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.settings_copy)) { _, _ ->
            context?.let {
                it.copyToClipboard(about, getString(R.string.settings_copied), coroutineContexts.defaultDispatcher)
            }
        }
        // Touching outside the dialog is ignored, so only the buttons or Back close it.
        builder.setCanceledOnTouchOutside(false)
        builder.show()
    }
}
