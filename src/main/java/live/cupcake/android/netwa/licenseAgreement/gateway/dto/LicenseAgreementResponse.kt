/*
 * Holds the agreement text and its version, both nullable. @Keep stops shrinkers from removing or
 * renaming them.
 */
package live.cupcake.android.netwa.licenseAgreement.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class LicenseAgreementResponse(
    val agreement:String?,
    val agreementVersion:String?
): BaseResponse()
