/*
 * A fragment screen that starts loading the license agreement in a coroutine when it is created
 * and publishes the text through LiveData. On request it shows a confirmation dialog whose confirm
 * button revokes the license and then finishes the hosting activity. Both repository calls run
 * inside withTryCatch.
 */
package live.cupcake.android.netwa.revoke.ui

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.welrario.log.R
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.databinding.ActionItemBinding
import live.cupcake.android.netwa.revoke.domain.LicenseRepository
import org.koin.android.ext.android.inject

/**
 * Screen for revoking the license agreement.
 */
class RevokeViewModel : BaseExceptionFragment<ActionItemBinding>(), RevokeView {
    override val layoutId: Int = R.layout.revoke

    /**
     * Written with postValue, which may be called from any thread, so the coroutine can fill it.
     */
    private val agreementText = MutableLiveData<String>()

    /**
     * Resolved lazily from Koin on first access, which happens inside the coroutines.
     */
    private val licenseRepository: LicenseRepository by inject()

    override fun getAgreementText(): MutableLiveData<String> {
        return agreementText
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs after super.onCreate, so base-class setup comes first; a recreated fragment fetches
        // the text again.
        setupLicenseAgreement()
    }

    /**
     * Loads the license agreement text into [agreementText].
     */
    private fun setupLicenseAgreement() {
        scope.launch {
            withTryCatch {
                val license = licenseRepository.fetchLicense()
                getAgreementText().postValue(license.agreement)
            }
        }
    }

    override fun onLicenseAgreementRevokeClicked() {
        val dialog = AlertDialog.Builder(requireContext()).create()
        dialog.setTitle(R.string.settings_revoke_title)
        dialog.setMessage(requireContext().getString(R.string.settings_revoke_message))
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), DismissListener.DISMISS_LISTENER)
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE, getString(R.string.settings_revoke_sure),
            DialogInterface.OnClickListener { di: DialogInterface, _: Int ->
                scope.launch {
                    withTryCatch {
                        licenseRepository.revokeLicense()
                    }
                    // Sits after withTryCatch rather than inside it; when the fragment is
                    // detached, activity is null and nothing is finished.
                    activity?.finish()
                }
            }
        )
        // Touching outside will not close the dialog, but back still can, because cancelable keeps
        // its default.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // getButton returns the buttons only after show(), so the colors are set here.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.thunderbird))
    }

    /**
     * Stateless listener that only dismisses the dialog; the one companion instance is reused for
     * every Cancel button.
     */
    private class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        companion object {
            val DISMISS_LISTENER = DismissListener()
        }
    }
}
