/*
 * Holds the nullable agreement text and version returned by the gateway, extending the shared base
 * response.
 */
package com.brinevex.brinevex.licenseAgreement.gateway.dto

import androidx.annotation.Keep

import com.brinevex.brinevex.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class LicenseAgreementResponse(
    val agreement: String?,
    val agreementVersion: String?
): BaseResponse()
