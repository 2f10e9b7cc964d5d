/*
 * Shows the license agreement rendered from Markdown, with a switch that turns the accept button
 * on and off. One @AfterViews method wires the switch and the button, and the other loads the
 * text. The switch is enabled only when the agreement text is non-empty. Accepting records the
 * acceptance through the manager, notifies the hosting activity if it implements
 * OnLicenseAcceptedListener, then leaves the screen through the activity's router.
 */
package com.welrario.log.ui.profilelist.subscreens.licenseagreement

import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.welrario.log.R
import com.welrario.log.async.asyncui.AsyncFragment
import com.welrario.log.common.init.licenseAgreement.LicenseAgreementManager
import com.welrario.log.ui.common.StateSaveButton
import com.welrario.log.ui.profilelist.listeners.OnLicenseAcceptedListener
import com.welrario.log.ui.profilelist.router.router
import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import ru.noties.markwon.Markwon

@EFragment(R.layout.fragment_accept_license_agreement)
open class AcceptLicenseFragment: AsyncFragment(), OnBackPressedListener {
    @Bean
    lateinit var licenseAgreementManager: LicenseAgreementManager

    /**
     * Resolved from the current activity on each access, and null when the activity does not
     * implement the listener.
     */
    private val licenseAcceptedListener: OnLicenseAcceptedListener?
        get() = activity as? OnLicenseAcceptedListener

    @AfterViews
    protected fun initUi() {
        view
        view!!.findViewById<SwitchButton>(R.id.agreementSwitch)
                .setOnCheckedChangeListener { _, isChecked ->
                    view!!.findViewById<StateSaveButton>(R.id.acceptLicense).isEnabled = isChecked
                }

        view!!.findViewById<StateSaveButton>(R.id.acceptLicense)
                .setOnClickListener { _ ->
                    acceptLicense()
                }
    }

    @AfterViews
    protected fun initAgreementLoading() {
        // Null text is treated as empty, so no text is set and the switch keeps its initial
        // enabled state.
        setupAgreementText(licenseAgreementManager.licenseAgreementText ?: "")
    }

    private fun setupAgreementText(text: String) {
        if (text.isNotEmpty()) {
            Markwon.setMarkdown(view!!.findViewById<TextView>(R.id.agreementText), text)
            view!!.findViewById<SwitchButton>(R.id.agreementSwitch).isEnabled = true
        }
    }

    private fun acceptLicense() {
        // With no context, nothing happens: no acceptance is recorded, no listener is notified and
        // the screen does not exit.
        context?.let {
            licenseAgreementManager.acceptLicenseAgreement(it)
            licenseAcceptedListener?.onLicenseAccepted()
            // Null when the activity is not a RouterProvider, in which case the screen stays open.
            router?.exit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        asyncManager.cancelAllCommands()
    }

    // Back presses are always consumed on this screen
    override fun onBackPressed(): Boolean {
        return true
    }
}
