/*
 * Shows the license agreement text and lets the user revoke it. On creation a coroutine asks the
 * injected domain for the agreement and pushes its content into messages for observers. Tapping
 * revoke opens a confirmation dialog. Confirming runs the domain revoke call under the loading
 * indicator and then finishes the hosting activity.
 */
package com.brinevex.brinevex.revoke.ui

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.brinevex.brinevex.databinding.RevokeBinding
import com.brinevex.brinevex.infrastructure.structure.ui.BaseViewModel
import com.brinevex.brinevex.revoke.domain.boundary.RevokeDomain
import com.welrario.log.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class RevokeViewModel : BaseViewModel<RevokeBinding>(), RevokeContract {
    override val layoutId: Int = R.layout.revoke

    /**
     * Assigned through value, which LiveData accepts only on the main thread.
     */
    override val messages = MutableLiveData<String>()

    private val domain: RevokeDomain by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLicenseAgreement()
    }

    override fun onLicenseAgreementRevokeClicked() {
        val dialog = AlertDialog.Builder(requireContext()).create()
        dialog.setTitle(R.string.settings_revoke_title)
        dialog.setMessage(requireContext().getString(R.string.settings_revoke_message))
        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(android.R.string.cancel),
            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
        )
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.settings_revoke_sure),
            DialogInterface.OnClickListener { _, _ ->
                fragmentScope.launch {
                    // The activity is finished only after showLoadingWhile returns, so the screen
                    // closes once the revoke call has ended. If the fragment is detached, activity
                    // is null and nothing is finished.
                    showLoadingWhile {
                        domain.revoke()
                    }
                    activity?.finish()
                }
            },
        )
        // Only taps outside the dialog are blocked. The back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // AlertDialog creates its buttons during show(), so recoloring them has to follow the
        // show() call.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.feed_list_delete))
    }

    private fun setupLicenseAgreement() {
        fragmentScope.launch {
            val licenseAgreement = domain.getAgreement()
            messages.value = licenseAgreement.content
        }
    }
}
