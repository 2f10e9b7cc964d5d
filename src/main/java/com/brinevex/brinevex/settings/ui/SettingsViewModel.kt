/*
 * A settings screen whose click handlers send the user to web pages, to license and privacy
 * intents, to an about dialog, or to a translucent overlay. The web handlers share openUrl, which
 * builds an ACTION_VIEW intent. The about handler fetches text from the injected domain inside
 * viewScope. It then switches to the main dispatcher to build a dialog that can copy that text to
 * the clipboard. The overlay is added on top of the shared container and recorded on the back
 * stack.
 */
package com.brinevex.brinevex.settings.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.brinevex.brinevex.databinding.SettingsBinding
import com.brinevex.brinevex.infrastructure.structure.ui.BaseViewModel
import com.brinevex.brinevex.settings.domain.boundary.SettingsDomain
import com.brinevex.brinevex.translucent.domain.model.TranslucentArguments
import com.brinevex.brinevex.translucent.ui.TranslucentViewModel
import com.welrario.log.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class SettingsViewModel : BaseViewModel<SettingsBinding>(), SettingsContract {
    override val layoutId: Int = R.layout.settings
    private val domain: SettingsDomain by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onSupportClicked() {
        openUrl("http://app.example/AndroidSupport")
    }

    override fun onLicenseClicked() {
        val intent = SettingsIntents.licenseIntent()
        startActivity(intent)
    }

    override fun onSocialClicked() {
        openUrl("http://app.example/social")
    }

    override fun onAboutClicked() {
        // The dialog has to be built on the main thread, so the result is handed over with
        // withContext(Dispatchers.Main) whatever dispatcher viewScope uses.
        viewScope.launch {
            val info = domain.getAbout()
            withContext(Dispatchers.Main) {
                showAbout(info)
            }
        }
    }

    override fun openTranslucent() {
        val transaction = parentFragmentManager.beginTransaction().apply {
            // The arguments are enter, exit, popEnter and popExit, so the same slide animations
            // also play when the back stack pops the overlay.
            setCustomAnimations(
                R.anim.btt_nav_enter,
                R.anim.btt_nav_exit,
                R.anim.btt_nav_enter,
                R.anim.btt_nav_exit
            )
            // add keeps this fragment alive underneath the overlay, and addToBackStack(null) lets
            // a back press remove the overlay again.
            add(R.id.container, TranslucentViewModel.showModule(TranslucentArguments), null)
            addToBackStack(null)
        }
        transaction.commit()
    }

    override fun onPrivacyClicked() {
        val intent = SettingsIntents.privacyIntent()
        startActivity(intent)
    }

    override fun onBackPressed() {
        // The back press is delegated to the hosting activity. If the fragment is detached,
        // activity is null and the call is skipped.
        activity?.onBackPressed()
    }

    private fun setup() {

    }

    private fun showAbout(info: String) {
        val dialog = AlertDialog.Builder(requireContext()).create()
        val titleView = TextView(requireContext(), null).apply {
            setText(R.string.settings_about_title)
            gravity = Gravity.CENTER
            textSize = 22f
            setTextColor(Color.BLACK)
            // These padding values are raw pixels, 20 above and 20 below the title, not
            // density-independent units.
            setPadding(0, 20, 0, 20)
        }
        dialog.setCustomTitle(titleView)
        dialog.setMessage(info)
        val infoView = dialog.findViewById<View>(android.R.id.message)
        (infoView as? TextView)?.apply {
            gravity = Gravity.CENTER
        }
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.ok),
            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
        )
        // The negative slot is used for copying. AlertDialog dismisses itself after any of its
        // buttons is pressed, so the dialog closes after the copy.
        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.settings_copy),
            DialogInterface.OnClickListener { _, _ ->
                context?.run {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // "userInfo" is only the clip's description label. The copied text is the
                    // about info itself.
                    val clip = ClipData.newPlainText("userInfo", info)
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(this, R.string.settings_copied, Toast.LENGTH_SHORT).show()
                }
            },
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Uri.parse does not validate the string, so any URL passed here goes straight into the view
     * intent.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}
