package live.cupcake.android.netwa.statistics.ui.view.clockPie

/**
 * Badge angle is shifted by 90 degrees and wrapped below 360, so 300 becomes 30; negative results
 * stay negative.
 */
data class ClockBadge(
    var angle: Float,
    val time: String
) {
    init {
        this.angle = (angle + 90f) % 360
    }
}
