/*
 * Turns any Throwable into an AlertConfig describing the dialog to show. resolve logs the error,
 * then picks a path by type: HTTP errors are parsed as a JSON ExceptionWrapper and become a server
 * error alert or a notification alert, IO failures become a network alert, and everything else
 * becomes an unknown-error alert. Network and unknown alerts report the error through
 * ErrorReporter and place the returned id both in the message text and in the clipboard content.
 * Navigation actions appear only when their optional screen id is non-null.
 */
package live.cupcake.android.netwa.exception

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.sentry.core.SentryLevel
import java.io.IOException
import live.cupcake.android.netwa.core.StringIds
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig
import live.cupcake.android.netwa.core.exception.domain.model.AlertType
import live.cupcake.android.netwa.core.exception.domain.model.ClipBoardContent
import live.cupcake.android.netwa.core.exception.domain.model.Dismiss
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionWrapper
import live.cupcake.android.netwa.core.exception.domain.model.NavigateTo
import live.cupcake.android.netwa.core.exception.domain.model.NetwaException
import live.cupcake.android.netwa.core.exception.domain.model.NotificationException
import live.cupcake.android.netwa.core.exception.domain.model.OpenUrl
import live.cupcake.android.netwa.exception.domain.handler.ErrorAlertResolver
import live.cupcake.android.utils.ErrorReporter
import retrofit2.HttpException
import timber.log.Timber

class ExceptionInteractor(
    private val gson: Gson,
    private val context: Context,
    private val sentry: ErrorReporter,
    private val subscriptionScreenId: Int?,
    private val licenseScreenId: Int?,
    private val supportLink: String,
    private val onNetwaSubscriptionException: suspend () -> Unit
) : ErrorAlertResolver {

    /**
     * Every error is logged through Timber before branching, whatever alert follows.
     */
    override suspend fun resolve(e: Throwable): AlertConfig {
        Timber.e(e)
        return if (e is HttpException) {
            generateNetwaConfig(e)
        } else if (e is IOException) {
            networkErrorAlert(e)
        } else {
            unknownErrorAlert(e)
        }
    }

    private fun unknownErrorAlert(e: Throwable): AlertConfig {
        // The id returned by the reporter ties what the user sees to the captured event; it is
        // formatted into the message and offered for copying.
        val messageId = sentry.captureException(e)
        return AlertConfig(
            type = AlertType.UNKNOWN,
            title = getString(StringIds.exception_alert_unknown_error_title),
            message = context.getString(
                StringIds.exception_alert_text,
                getString(StringIds.exception_alert_unknown_error_message),
                messageId
            ),
            mainAction = OpenUrl(
                text = context.getString(StringIds.exception_alert_write_to_support),
                url = supportLink
            ),
            dismissAction = Dismiss(
                text = context.getString(StringIds.ok)
            ),
            clipboardContent = ClipBoardContent(
                content = messageId,
                message = getString(StringIds.exception_alert_clipboard_message)
            )
        )
    }

    /**
     * Title and message come from the server exception unchanged. The main action depends on the
     * code: 1000 to 1008 open the subscription screen, 1240 opens the support link, 1300 opens the
     * license screen. A null screen id or any other code leaves no main action, e.g. code 1005
     * with a null subscriptionScreenId.
     */
    private fun apiErrorAlert(netwaException: NetwaException): AlertConfig {
        return AlertConfig(
            type = AlertType.NETWA,
            title = netwaException.title,
            message = netwaException.message,
            mainAction =
            if (netwaException.code in 1000..1008 && subscriptionScreenId != null) {
                NavigateTo(
                    text = getString(StringIds.exception_alert_buy_subscription),
                    id = subscriptionScreenId,
                )
            } else if (netwaException.code == 1240) {
                OpenUrl(
                    text = getString(StringIds.exception_alert_write_to_support),
                    url = supportLink,
                )
            } else if (netwaException.code == 1300 && licenseScreenId != null) {
                NavigateTo(
                    text = getString(StringIds.exception_alert_show_license),
                    id = licenseScreenId,
                )
            } else {
                null
            },
            dismissAction = Dismiss(
                text = context.getString(StringIds.ok)
            ),
            clipboardContent = null
        )
    }

    /**
     * The notification type selects the buttons: type 1 has only a dismiss button, type 2 only an
     * action button opening url, type 3 both, and any other type neither. Button texts come from
     * the server payload.
     */
    private fun notificationAlert(notificationException: NotificationException): AlertConfig {
        return AlertConfig(
            type = AlertType.NOTIFICATION,
            title = notificationException.title,
            message = notificationException.message,
            mainAction = when (notificationException.type) {
                2 -> OpenUrl(
                    text = notificationException.actionButton,
                    url = notificationException.url,
                )
                3 -> OpenUrl(
                    text = notificationException.actionButton,
                    url = notificationException.url,
                )
                else -> null
            },
            dismissAction = when (notificationException.type) {
                1 -> Dismiss(
                    text = notificationException.closeButton,
                )
                3 -> Dismiss(
                    text = notificationException.closeButton,
                )
                else -> null
            },
            clipboardContent = null
        )
    }

    private fun networkErrorAlert(it: Throwable): AlertConfig {
        // Network failures are reported at WARNING level, while unknownErrorAlert passes no level.
        val messageId = sentry.captureException(it, SentryLevel.WARNING)
        return AlertConfig(
            type = AlertType.UNKNOWN,
            title = getString(StringIds.exception_alert_network_error_title),
            message = context.getString(
                StringIds.exception_alert_text,
                getString(StringIds.exception_alert_network_error_message),
                messageId
            ),
            mainAction = null,
            dismissAction = Dismiss(
                text = context.getString(StringIds.ok)
            ),
            clipboardContent = ClipBoardContent(
                content = messageId,
                message = getString(StringIds.exception_alert_clipboard_message)
            )
        )
    }

    private fun getString(id: Int): String {
        return context.getString(id)
    }

    /**
     * e.message() is the HTTP status message of the response, and that text is parsed as JSON into
     * ExceptionWrapper. A netwaException takes precedence over a notificationException. If neither
     * is present, or gson returns null for empty input, the result is an unknown-error alert.
     */
    private suspend fun generateNetwaConfig(e: HttpException): AlertConfig {
        try {
            val error = e.message()
            val wrapper: ExceptionWrapper? = gson.fromJson(error, ExceptionWrapper::class.java)
            return wrapper?.netwaException?.let {
                // Codes 1000 and 1001 notify about a subscription problem before showing the alert
                if (it.code == 1000 || it.code == 1001) {
                    // The callback is awaited, so the alert is built only after it returns; an
                    // exception it throws propagates out of resolve, since only
                    // JsonSyntaxException is caught here.
                    onNetwaSubscriptionException()
                }
                apiErrorAlert(it)
            } ?: wrapper?.notificationException?.let {
                notificationAlert(it)
            } ?: unknownErrorAlert(e)
        } catch (exception: JsonSyntaxException) {
            // Text that is not valid JSON lands here and is shown as a network-error alert,
            // reported at WARNING level.
            return networkErrorAlert(e)
        }
    }
}
