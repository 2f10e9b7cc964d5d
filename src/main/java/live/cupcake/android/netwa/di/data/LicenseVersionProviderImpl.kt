/*
 * Adapts SessionInfo to LicenseVersionProvider by returning whatever SessionInfo.getInfo()
 * produces as the version string.
 */
package live.cupcake.android.netwa.di.data

import live.cupcake.android.netwa.core.info.provider.api.SessionInfo
import live.cupcake.android.netwa.di.domain.LicenseVersionProvider

class LicenseVersionProviderImpl(private val appInfoDomain: SessionInfo) : LicenseVersionProvider {
    override suspend fun fetchVersion(): String {
        return appInfoDomain.getInfo()
    }
}
