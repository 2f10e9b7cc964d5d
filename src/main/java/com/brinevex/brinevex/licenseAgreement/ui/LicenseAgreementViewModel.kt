/*
 * Loads the license agreement when the screen is created and exposes its text to the layout. On
 * acceptance, it sends the loaded agreement's version to the domain and then navigates onward.
 */
package com.brinevex.brinevex.licenseAgreement.ui

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.brinevex.brinevex.databinding.LicenseAgreementBinding
import com.brinevex.brinevex.infrastructure.structure.ui.BaseViewModel
import com.brinevex.brinevex.licenseAgreement.domain.boundary.LicenseAgreementDomain
import com.brinevex.brinevex.licenseAgreement.domain.entity.LicenseAgreement
import com.welrario.log.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class LicenseAgreementViewModel : BaseViewModel<LicenseAgreementBinding>(), LicenseAgreementActions
{
    override val layoutId: Int = R.layout.license_agreement

    override fun closeScreen() { activity?.finish() }

    private val agreementData = MutableLiveData<LicenseAgreement>()
    // Derived from agreementData, so nothing is emitted until a fetched agreement has been stored.
    private val agreementText: LiveData<String> = Transformations.map(agreementData) { it.agreement }
    private val domain: LicenseAgreementDomain by inject()

    //region Logic Region
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        fragmentScope.launch {
            // Storing the fetched agreement here feeds agreementText through the map above.
            agreementData.value  = showLoading(200L) { domain.fetchAgreement() }
        }
    }
    //endregion

    //region ActionsAndBinding

    override fun getAgreementText(): LiveData<String> {
        return agreementText
    }

    override fun acceptAgreement() {
        // Does nothing if no agreement has loaded or it has no version.
        agreementData.value?.agreementVersion?.let {version ->
            fragmentScope.launch {
                showLoading { domain.accept(version) }
                // Runs only after accept returns; if it throws out of showLoading, navigation is
                // skipped.
                navigate(LicenseAgreementViewModelDirections.accepted())
            }
        }
    }

    //endregion

}
