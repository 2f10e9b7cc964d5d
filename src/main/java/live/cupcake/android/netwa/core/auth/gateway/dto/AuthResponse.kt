/*
 * Response fields userId, uhash and license on top of BaseResponse, each of them nullable.
 */
package live.cupcake.android.netwa.core.auth.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class AuthResponse(
    val userId: Int?, val uhash: String?, val license: LicenseResponse?
) : BaseResponse()
