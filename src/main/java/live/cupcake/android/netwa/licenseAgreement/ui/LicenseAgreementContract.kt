/*
 * Observable agreement text, plus two actions implemented by the agreement screen.
 */
package live.cupcake.android.netwa.licenseAgreement.ui

import androidx.lifecycle.LiveData

interface LicenseAgreementContract {
    val agreementText: LiveData<String?>

    fun loadAgreement()

    fun finish()
}
