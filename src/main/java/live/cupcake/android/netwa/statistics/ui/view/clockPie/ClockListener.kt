/*
 * Callback interface that receives a selected position as an Int.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie

interface ClockListener {
    fun onSelected(position: Int)
}
