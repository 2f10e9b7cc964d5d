/*
 * Immutable domain value pairing a string user id with a checksum string.
 */
package com.brinevex.brinevex.auth.domain.model

import androidx.annotation.Keep

@Keep
data class User(
    val id: String,
    val checksum: String
)
