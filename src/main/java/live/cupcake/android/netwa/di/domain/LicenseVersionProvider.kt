/*
 * Suspending source of a license version string, implemented by LicenseVersionProviderImpl.
 */
package live.cupcake.android.netwa.di.domain

interface LicenseVersionProvider {
    suspend fun fetchVersion(): String
}
