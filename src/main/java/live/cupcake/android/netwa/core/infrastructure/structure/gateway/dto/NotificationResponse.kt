/*
 * Notification content in a gateway response: text, an action code, two button labels, a URL, and
 * a payload nesting down to Android package data.
 */
package live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto

import androidx.annotation.Keep

@Keep
class NotificationResponse {
    var payload: PayloadResponse? = null
    var header: String? = null
    var msg: String? = null
    var act: Int? = null
    var button: String? = null
    var button2: String? = null
    var url: String? = null
}
