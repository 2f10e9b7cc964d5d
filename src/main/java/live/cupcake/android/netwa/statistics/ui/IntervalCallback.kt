/*
 * Adapts a plain lambda to the timeline adapter's group-change listener, passing each changed
 * group position straight through.
 */
package live.cupcake.android.netwa.statistics.ui

import live.cupcake.android.netwa.statistics.ui.timeline.TimelineAdapter

class IntervalCallback(private val function: (Int) -> Unit) :
    TimelineAdapter.OnGroupChangedListener {
    override fun onGroupChanged(position: Int) {
        function(position)
    }
}
