package common.android.ui.recycler.base

/**
 * A data class, so two Diffs are equal only when both items match.
 */
data class ItemChangePayload<Item> constructor(val oldItem: Item, val newItem: Item)
