/*
 * Contract for rendering a last-online label relative to a given day.
 */
package live.cupcake.android.netwa.time.format

import java.util.Calendar

interface TimeFormatter {
    fun formatLastOnline(isOnline: Boolean, lastOnline: Long, today: Calendar): String
}
