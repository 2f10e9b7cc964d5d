/*
 * Kinds of alert that AlertConfig carries and parcels by name.
 */
package live.cupcake.android.netwa.core.exception.domain.model

enum class AlertType {
    NOTIFICATION,
    NETWA,
    UNKNOWN
}
