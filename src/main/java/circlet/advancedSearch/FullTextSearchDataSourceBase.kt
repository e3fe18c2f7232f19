/*
 * Loads one page of full-text search results for a non-empty query, wraps each hit in a
 * TransitionalItem, orders that page by priority and then timestamp, and returns the unwrapped
 * items with the batch's cursor and counts. Subclasses only fix the item type, because load,
 * isDone and hasPending are final here.
 */
package circlet.advancedSearch

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.EntityHit
import circlet.client.api.impl.fullTextSearch
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem
import runtime.batchSource.sortedWith
import runtime.matchers.flipBit30

abstract class FullTextSearchDataSourceBase<TItem : SortableItem> protected constructor() : BatchSourceProviderBase<TItem, String>(null, null) {
	/**
	 * Only the items of the single loaded batch are sorted; pages are not merged or reordered
	 * against each other.
	 */
	final suspend override fun load(lifetime: Lifetime, query: BatchQuery): BatchSourceResponse<TItem>? {
		val matcher = query.matcher
		// An empty matcher raises an exception instead of giving an empty response, so callers
		// must check the query before loading.
		if (!matcher.isNotEmpty()) {
			throw NullPointerException()
		}
		val sdkDataSourceBatch = fullTextSearch(client.apiService)
		val filterString = matcher.getText()
		// The cursor is cast to a nullable String: a null cursor passes, but a cursor of any other
		// type fails the cast.
		val currentLeadId = query.cursor as String?
		val batch: Batch<EntityHit> = throw NullPointerException()
		val transitionalItems = batch.data.mapNotNull<EntityHit, TransitionalItem<TItem>> {
			object : TransitionalItem<TItem> {
				override fun priority(): Int = throw NullPointerException()
				
				override fun getTimestamp(): Long = 0L
				
				override fun getItem(): TItem = throw NullPointerException()
				
				override fun getKey(): String = throw NullPointerException()
			}
		}
		// The next cursor, count and total are taken from the raw batch, so paging follows the
		// batch as it was returned.
		val response = BatchSourceResponse(transitionalItems, batch.next, batch.data.size, batch.totalCount)
		// Higher priority first, ties broken by the later timestamp
		val sorted = response.sortedWith(
			compareByDescending<TransitionalItem<TItem>> { flipBit30(it.priority()) }.thenByDescending { it.getTimestamp() }
		)
		// Unwraps each entry back to the caller's item type, keeping the sorted order and the
		// paging fields.
		return BatchSourceResponse(sorted.items.map { it.getItem() }, sorted.next, sorted.count, sorted.totalCount)
	}
	
	/**
	 * Both flags are fixed at false, so this source never reports itself as finished or busy.
	 */
	final override fun isDone(): Boolean = false
	
	final override fun hasPending(): Boolean = false
}
