/*
 * Pages through a fixed list by exposing a growing prefix of it as a reactive property, with a
 * second property that tells whether items remain. loadMore widens the prefix by chunkSize and
 * republishes both properties.
 */
package runtime.x

import runtime.reactive.PropertyImpl

class XPagedListOnArray<T>(
    limit: Int?,
    val wholeList: List<T>,
) {
    internal val chunkSize = 10

    /**
     * A null limit means no cap, so every item is visible from the start.
     */
    internal var limit: Int = limit ?: Int.MAX_VALUE

    internal val totalSize = this.wholeList.size

    val visibleItems: PropertyImpl<List<T>>

    val hasMore: PropertyImpl<Boolean>

    init {
        visibleItems = PropertyImpl(wholeList.take(this.limit))
        hasMore = PropertyImpl(this.limit < totalSize)
    }

    /**
     * Shows the next [chunkSize] items; does nothing once every item is visible.
     */
    fun loadMore() {
        if (limit >= totalSize) return
        // The limit may pass totalSize. With 25 items and a limit of 20, it becomes 30, take
        // returns all 25 items, and hasMore turns false.
        limit += chunkSize
        visibleItems.value = wholeList.take(limit)
        hasMore.value = limit < totalSize
    }
}
