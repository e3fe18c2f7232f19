/*
 * Wraps a result item with the timestamp used to break sort ties.
 */
package circlet.advancedSearch

import runtime.batchSource.SortableItem

internal interface TransitionalItem<TItem : SortableItem> : SortableItem {
	fun getTimestamp(): Long
	
	fun getItem(): TItem
}
