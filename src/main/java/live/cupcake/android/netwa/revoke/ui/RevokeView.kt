package live.cupcake.android.netwa.revoke.ui

import androidx.lifecycle.LiveData

/**
 * Contract between the revoke screen and its layout.
 */
interface RevokeView {
    /**
     * License agreement text.
     */
    fun getAgreementText(): LiveData<String>

    /**
     * Show revoke confirmation dialog.
     */
    fun onLicenseAgreementRevokeClicked()
}
