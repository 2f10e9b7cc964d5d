/*
 * Contract for loading the license agreement and for revoking it, both suspending.
 */
package live.cupcake.android.netwa.revoke.domain

import live.cupcake.android.netwa.license.model.LicenseAgreement

interface LicenseRepository {
    suspend fun fetchLicense(): LicenseAgreement
    suspend fun revokeLicense()
}
