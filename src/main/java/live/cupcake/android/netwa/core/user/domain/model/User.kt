/*
 * A plain value pair holding a vendor identifier and its checksum.
 */
package live.cupcake.android.netwa.core.user.domain.model

import androidx.annotation.Keep

@Keep
data class User(
    val identifierForVendor: String,
    val checksum: String
)
