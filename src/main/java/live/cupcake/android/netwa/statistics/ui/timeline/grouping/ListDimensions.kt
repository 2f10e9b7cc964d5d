/*
 * Supplies collapsed and expanded row heights in pixels; paddingDelta is their difference, about
 * 13 dp.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping

import live.cupcake.android.utils.display.Dimens

class ListDimensions {
    fun collapsedHeight(): Int = Dimens.dp(41f).toInt()
    fun expandedHeight(): Int = Dimens.dp(54f).toInt()
    fun paddingDelta(): Int = expandedHeight() - collapsedHeight()
}
