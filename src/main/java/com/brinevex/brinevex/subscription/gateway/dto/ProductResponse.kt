/*
 * Holds one product entry from a gateway response, with every field nullable.
 */
package com.brinevex.brinevex.subscription.gateway.dto

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing these properties.
 */
@Keep
data class ProductResponse(
    val position: Int?,
    val type: String?,
    val header: String?,
    val name: String?,
    val productId: String?,
    val url: String?,
    val keyword: String?,
    val icon: String?,
    val messageHeader: String?,
    val messageBody: String?
)
