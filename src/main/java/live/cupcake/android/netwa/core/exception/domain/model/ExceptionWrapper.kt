/*
 * Holds an optional notification exception and an optional Netwa exception; both default to null.
 */
package live.cupcake.android.netwa.core.exception.domain.model

class ExceptionWrapper(
    val notificationException: NotificationException? = null,
    val netwaException: NetwaException? = null
)
