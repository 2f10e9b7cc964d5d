/*
 * Static pixel converters for Java and Kotlin callers; both scale by the system display metrics.
 */
package live.cupcake.android.utils.display

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts dp and sp to pixels with the system display metrics, so no Context is needed.
 */
object Dimens {
    @JvmStatic
    fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun sp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().displayMetrics)
}
