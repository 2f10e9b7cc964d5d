/*
 * Declares two notifications: a general change, and one carrying a count and a delta.
 */
package common.android.ui.recycler.base

interface ListUpdateCallback {

    fun onChanged()

    fun onItemRangeChanged(maxCount: Int, delta: Int)

}
