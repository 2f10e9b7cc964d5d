/*
 * One package entry, naming a package and its version, both optional.
 */
package live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PackageResponse {

    /**
     * The JSON key "package" is a Kotlin keyword, so Gson binds it to this property name instead.
     */
    @SerializedName("package")
    var packageName: String? = null
    var version: String? = null
}
