/*
 * Declares what an item provider must offer: a suspending load that answers one cursor query
 * within a lifetime, possibly with null, plus a change source and three status flags.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

interface BatchSourceProvider<TItem : SortableItem, TCursor> {
    /**
     * Get the items from a source.
     */
    suspend fun load(
        lifetime: Lifetime,
        query: BatchQuery<TCursor>
    ): BatchSourceResponse<TItem>?

    val changes: Source<Unit>

    val isDone: Boolean
    val hasPending: Boolean
    val isHanging: Boolean
}
