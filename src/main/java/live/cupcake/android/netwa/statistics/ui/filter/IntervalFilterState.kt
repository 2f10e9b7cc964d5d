/*
 * Pairs a grouped-result cache with the filter configuration it belongs to, so both are passed
 * around as one read-only holder.
 */
package live.cupcake.android.netwa.statistics.ui.filter

import live.cupcake.android.netwa.statistics.ui.timeline.grouping.FilterConfiguration
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.GroupedResultCache

class IntervalFilterState(
    val intervalManager: GroupedResultCache,
    val filterConfiguration: FilterConfiguration
)
