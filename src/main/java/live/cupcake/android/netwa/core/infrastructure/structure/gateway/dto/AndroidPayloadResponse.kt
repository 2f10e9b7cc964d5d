/*
 * Android part of a gateway payload: a list of relevant packages plus an accompanying message,
 * both possibly absent.
 */
package live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto

import androidx.annotation.Keep

@Keep
class AndroidPayloadResponse {
    var relevantPackage: List<PackageResponse>? = null
    var relevantPackageMessage: String? = null
}
