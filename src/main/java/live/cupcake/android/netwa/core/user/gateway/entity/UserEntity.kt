/*
 * The Gson form of a user, with fields under the JSON keys userID and checksum.
 */
package live.cupcake.android.netwa.core.user.gateway.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserEntity(
    @SerializedName("userID") val identifierForVendor: String,
    @SerializedName("checksum") val checksum: String
)
