/*
 * Sends a throwable to Sentry as a hand-built event tagged with app, user and device data. It
 * returns the event id so callers can refer to the report.
 */
package live.cupcake.android.utils

import io.sentry.core.Sentry
import io.sentry.core.SentryEvent
import io.sentry.core.SentryLevel
import io.sentry.core.protocol.Message
import io.sentry.core.protocol.SentryId
import java.util.UUID

class ErrorReporter(private val buildInfo: BuildInfo) {
    /**
     * Both tags stay "unset" until assigned and are read at capture time, so set them before
     * reporting.
     */
    var userId = "unset"
    var identifierForVendor = "unset"

    fun captureException(throwable: Throwable, level: SentryLevel = SentryLevel.ERROR): String {
        // Each event gets a fresh random id, which is returned as a string.
        val eventId = SentryId(UUID.randomUUID())
        val message = Message()
        message.message = throwable.message
        val event = SentryEvent()
        event.setEventId(eventId)
        event.setLevel(level)
        event.setMessage(message)
        event.setRelease(buildInfo.versionName)
        val hashMapOf = hashMapOf<String, String>()
        hashMapOf["appId"] = buildInfo.appId
        hashMapOf["userId"] = userId
        hashMapOf["identifierForVendor"] = identifierForVendor
        hashMapOf["androidApiLevel"] = buildInfo.sdkVersion.toString()
        event.setTags(hashMapOf)
        event.setThrowable(throwable)
        Sentry.captureEvent(event)
        return event.eventId.toString()
    }
}
