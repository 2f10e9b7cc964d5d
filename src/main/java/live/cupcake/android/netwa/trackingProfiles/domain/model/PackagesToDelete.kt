/*
 * Pairs a list of package names with a message that may be null.
 */
package live.cupcake.android.netwa.trackingProfiles.domain.model

data class PackagesToDelete(val message: String?, val packages: List<String>)
