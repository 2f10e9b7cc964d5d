/*
 * Contract for turning any throwable into the alert configuration to show.
 */
package live.cupcake.android.netwa.exception.domain.handler

import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig

interface ErrorAlertResolver {
    suspend fun resolve(throwable: Throwable): AlertConfig
}
