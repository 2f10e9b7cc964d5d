/*
 * A raw interval with nullable begin and end values, kept for reflection.
 */
package live.cupcake.android.netwa.statistics.gateway.dto

import androidx.annotation.Keep

@Keep
data class TimeIntervalResponse(
    val begin: Long?,
    val end: Long?
)
