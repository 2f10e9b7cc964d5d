/*
 * Groups package names into three lists: relevant, deprecated and malware.
 */
package live.cupcake.android.netwa.trackingProfiles.domain.model

data class PackagesInfo(
    val relevant: List<String>,
    val deprecated: List<String>,
    val malware: List<String>
)
