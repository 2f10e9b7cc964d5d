/*
 * Implements LicenseRepository. fetchLicense returns the stored agreement. revokeLicense signs the
 * session's user info, submits it, and then wipes the app's data, through the system service on
 * newer APIs or by hand on older ones.
 */
package live.cupcake.android.netwa.license.revoke

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.license.model.LicenseAgreement
import live.cupcake.android.netwa.license.port.LicenseAgreementRepository
import live.cupcake.android.netwa.revoke.domain.LicenseRepository
import live.cupcake.android.netwa.revoke.domain.RevokeDataSource
import live.cupcake.android.utils.BuildInfo

class RevokeInteractor(
    private val licenseAgreementDomain: LicenseAgreementRepository,
    private val sessionGateway: SessionStore,
    private val context: Context,
    private val preferences: SharedPreferences,
    private val revokeGateway: RevokeDataSource,
    private val securityDomain: Signer,
    private val buildInfo: BuildInfo,
) : LicenseRepository {

    override suspend fun fetchLicense(): LicenseAgreement {
        // The !! throws a NullPointerException when no agreement is stored, instead of returning
        // null.
        return licenseAgreementDomain.getLicenseAgreement()!!
    }

    @SuppressLint("NewApi")
    override suspend fun revokeLicense() {
        val requestParams = sessionGateway.loadUserInfo()
        // Signing runs before the hash key is added, so the signature covers only the session
        // fields.
        val signature = securityDomain.sign(requestParams)
        requestParams["hash"] = signature
        // If submitRevoke throws, the method exits before any data is wiped.
        revokeGateway.submitRevoke(requestParams)
        // clearApplicationUserData is only available from API 19
        if (buildInfo.sdkVersion >= 19) {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.clearApplicationUserData()
        } else {
            // Below API 19 the wipe is done by hand: first the local store, then the preferences,
            // which apply() writes asynchronously.
            revokeGateway.clearLocalData()
            preferences.edit().clear().apply()
        }
    }
}
