/*
 * Serves a filtered, paged list of share-code-line contacts. load awaits the full item list, keeps
 * and re-prioritises the items that query.q.i accepts, sorts them, then starts the list at the
 * query's after key and takes query.first items. The response holds those items, the key of the
 * first item left out as the next cursor, and the filtered count as the total.
 */
package circlet.code

import circlet.batchSource.BatchSourceProviderBase
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.matchers.flipBit30
import runtime.reactive.awaitLoaded

private class ShareCodeLineContactsBatchSourceProvider protected constructor() :
        BatchSourceProviderBase<ShareCodeLineContactListItem>(null, null) {

    override val isDone: Boolean
        get() = false
    override val hasPending: Boolean
        get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery): BatchSourceResponse<ShareCodeLineContactListItem> {
        val allManual: List<ShareCodeLineContactListItem> = awaitLoaded()

        val filteredNotPriority = allManual
                .mapNotNull {
                    val position = query.q.i(it.displayName)
                    // An item whose query.q.i value for its display name is zero or below is
                    // dropped. Any other value is OR-ed into the item's priority before the sort.
                    if (position <= 0) null
                    else it.copyWithPriority(it.priority or position)
                }
                .sortedByDescending { it.priority.flipBit30() }

        // The cursor is inclusive: output starts at the item whose key equals after. If no key
        // matches, the result is empty.
        val filteredByAfter = if (query.after != null) {
            val viaAfter = arrayListOf<ShareCodeLineContactListItem>()
            var add = false
            filteredNotPriority.forEach {
                when {
                    add -> viaAfter.add(it)
                    it.key == query.after -> {
                        viaAfter.add(it)
                        add = true
                    }
                }
            }
            viaAfter
        } else filteredNotPriority

        val processed = filteredByAfter.take(query.first).map {
            it.copyWithPriority(it.priority or 0x10000000)
        }

        // Example: five filtered items, first = 2 and after = null give items 0 and 1, with item
        // 2's key as the cursor. Passing that key back yields items 2 and 3. An empty string means
        // no items are left.
        val newAfter = filteredByAfter.getOrNull(processed.size)?.key ?: ""
        return BatchSourceResponse(processed, newAfter, filteredNotPriority.size)
    }
}
