/*
 * Holds a user ID and checksum, read by Gson from the userID and checksum JSON keys.
 */
package com.brinevex.brinevex.user.gateway.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserEntity(
    @SerializedName("userID") val id: String,
    @SerializedName("checksum") val checksum: String
)
