/*
 * Holds one loaded batch: its items, an untyped cursor, a size and an optional total count.
 */
package runtime.batchSource

class BatchSourceResponse<out TItem>(val items: List<TItem>, val cursor: Any?, val size: Int = items.size, val totalCount: Int? = null) {
    /**
     * Empty batch that carries only a cursor.
     */
    constructor(cursor: Any?): this(listOf(), cursor, 0, null)
}
