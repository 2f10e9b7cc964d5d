/*
 * Declares the actions a statistics screen exposes, with its loading state observed as LiveData
 * rather than queried once.
 */
package live.cupcake.android.netwa.statistics.ui

import androidx.lifecycle.LiveData

interface StatisticsView {
    fun setExpanded(expanded: Boolean)
    fun reset()
    fun openDetails()
    fun clearFilters()
    fun isLoading(): LiveData<Boolean>
    fun onBack()
    fun refresh()
    fun selectTab(tabId: Int)
    fun showEmpty()
}
