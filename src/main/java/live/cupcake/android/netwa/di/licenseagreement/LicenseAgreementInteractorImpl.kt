/*
 * Supplies the license agreement by delegating to the refresher gateway, falling back to a signed
 * refresh when the gateway returns null. Session data is loaded, signed and sent together, so the
 * signing and session stores are used only on that fallback path.
 */
package live.cupcake.android.netwa.di.licenseagreement

import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.license.model.LicenseAgreement
import live.cupcake.android.netwa.license.port.LicenseAgreementRefresher
import live.cupcake.android.netwa.license.port.LicenseAgreementRepository

class LicenseAgreementInteractorImpl(
    private val securityDomain: Signer,
    private val sessionGateway: SessionStore,
    private val licenseAgreementGateway: LicenseAgreementRefresher
) :
    LicenseAgreementRepository {
    override suspend fun getLicenseAgreement(): LicenseAgreement? {
        // The Elvis fallback runs only on null; since refreshLicenseAgreement returns a non-null
        // type, a null result never comes from this path.
        return licenseAgreementGateway.getLicenseAgreement() ?: refreshLicenseAgreement()
    }

    override suspend fun acceptLicenseAgreement(hash: String) {
        licenseAgreementGateway.acceptLicenseAgreement(hash)
    }

    // Signs the session data and requests a fresh agreement with it.
    suspend fun refreshLicenseAgreement(): LicenseAgreement {
        val userInfo = sessionGateway.loadUserInfo()
        // The signature is computed before the "hash" entry is added, so it covers only the loaded
        // session fields; the indexed assignment requires loadUserInfo to return a mutable map.
        userInfo["hash"] = securityDomain.sign(userInfo)
        return licenseAgreementGateway.refreshLicenseAgreement(userInfo)
    }
}
