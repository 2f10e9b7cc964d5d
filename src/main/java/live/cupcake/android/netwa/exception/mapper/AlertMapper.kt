/*
 * Converts backend error and notification payloads into exception objects for alerts. Each missing
 * field is filled with a localized default read through the injected Context. For notifications, a
 * missing URL falls back to the injected supportLink.
 */
package live.cupcake.android.netwa.exception.mapper

import android.content.Context
import live.cupcake.android.netwa.core.StringIds
import live.cupcake.android.netwa.core.exception.domain.model.NetwaException
import live.cupcake.android.netwa.core.exception.domain.model.NotificationException
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.NotificationResponse

class AlertMapper(
    private val context: Context,
    private val supportLink: String
) {
    private fun getResourceString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * A null errorCode becomes 0, so a response without a code still yields an exception. A
     * missing title or message takes the generic network-error strings.
     */
    fun mapResponse(response: BaseResponse): NetwaException = NetwaException(
        code = response.errorCode ?: 0,
        title = response.errorHeader
            ?: getResourceString(StringIds.exception_alert_network_error_title),
        message = response.errorMsg
            ?: getResourceString(StringIds.exception_alert_network_error_message)
    )

    /**
     * act becomes the type and is 0 when absent. button and button2 become the action and close
     * labels, and they default to the write-to-support and OK strings.
     */
    fun mapNotification(response: NotificationResponse): NotificationException =
        NotificationException(
            type = response.act ?: 0,
            title = response.header
                ?: getResourceString(StringIds.exception_alert_network_error_title),
            message = response.msg
                ?: getResourceString(StringIds.exception_alert_network_error_message),
            actionButton = response.button
                ?: getResourceString(StringIds.exception_alert_write_to_support),
            closeButton = response.button2
                ?: getResourceString(StringIds.ok),
            url = response.url
                ?: supportLink
        )
}
