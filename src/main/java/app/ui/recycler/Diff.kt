package app.ui.recycler

/**
 * A data class, so two Diffs are equal only when both items match.
 */
data class Diff<Item> constructor(val oldItem: Item, val newItem: Item)
