/*
 * Fragment that shows the license agreement and records that the user accepted it. onCreate loads
 * the agreement from the injected repository into agreementData. agreementText maps that data to
 * the text for display. loadAgreement sends the loaded version back as accepted and then navigates
 * to tracking profiles, so it depends on the load having finished first.
 */
package live.cupcake.android.netwa.licenseAgreement.ui

import android.os.Bundle
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.databinding.LicenseAgreementBinding
import live.cupcake.android.netwa.license.model.LicenseAgreement
import live.cupcake.android.netwa.license.port.LicenseAgreementRepository
import org.koin.android.ext.android.inject

class LicenseAgreementViewModel :
    BaseExceptionFragment<LicenseAgreementBinding>(),
    LicenseAgreementContract
{

    override val layoutId: Int = com.welrario.log.R.layout.license_agreement

    private val agreementData: MutableLiveData<LicenseAgreement> = MutableLiveData()

    // Recomputed on every agreementData update. A LicenseAgreement whose agreement field is null
    // yields null text.
    override val agreementText: LiveData<String?> = Transformations.map(agreementData, AgreementTextMapper)

    // Resolved lazily by Koin on first use, which happens in onCreate.
    private val appInfo: LicenseAgreementRepository by inject()

    override fun finish() {
        // Closes the whole host activity, not just this fragment, and does nothing if the fragment
        // is detached.
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.launch(coroutineContexts.job) {
            agreementData.value=executeWithProgress(200) {
                appInfo.getLicenseAgreement()
            }
        }
    }

    override fun loadAgreement() {
        // Returns silently until onCreate has stored an agreement with a non-null version, so a
        // tap made while loading is ignored.
        val version = agreementData.value?.version ?: return
        scope.launch(coroutineContexts.job) {
            executeWithProgress {
                appInfo.acceptLicenseAgreement(version)
            }
            // Runs only after the accept call has returned.
            navigate(LicenseAgreementNavigator.toTrackingProfiles())
        }
    }

    private object AgreementTextMapper : Function<LicenseAgreement, String?> {
        override fun apply(input: LicenseAgreement): String? = input.agreement
    }
}
