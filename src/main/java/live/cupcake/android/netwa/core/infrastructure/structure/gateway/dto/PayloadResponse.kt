/*
 * Wraps the Android section of a notification payload; the field is null when absent.
 */
package live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto

import androidx.annotation.Keep

@Keep
class PayloadResponse {
    var android: AndroidPayloadResponse? = null
}
