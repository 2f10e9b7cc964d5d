/*
 * Groups package names returned by the server into three nullable lists; a list missing from the
 * reply is null, not empty, so callers must check both cases.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class PackagesInfoResponse(
    val relevant: List<String>?,
    val deprecated: List<String>?,
    val malware: List<String>?
) : BaseResponse()
