/*
 * Shared fields for gateway responses: error details, debug text and an optional notification,
 * with success judged by status alone.
 */
package live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto

import androidx.annotation.Keep

@Keep
open class BaseResponse {
    var errorCode: Int? = null
    var status: String? = null
    var errorHeader: String? = null
    var errorMsg: String? = null
    var debugMessage: String? = null
    var notification: NotificationResponse? = null
    /**
     * Exact, case-sensitive comparison, so a null status or any other spelling counts as not
     * successful.
     */
    fun isSuccessful(): Boolean = this.status == "ok"
}
