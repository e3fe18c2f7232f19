/*
 * Wraps a batch source provider and converts each loaded item with a transform function. The
 * changes, isDone, hasPending and isHanging properties are read from the inner provider on every
 * access, so the wrapper keeps no state of its own.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

internal class BatchSourceProviderMap<TInput : SortableItem, TOutput : SortableItem, TCursor>(
    val inner: BatchSourceProvider<TInput, TCursor>,
    val transform: (TInput) -> TOutput
) : BatchSourceProvider<TOutput, TCursor> {
    override val changes: Source<Unit> get() = inner.changes
    override val isDone: Boolean get() = inner.isDone
    override val hasPending: Boolean get() = inner.hasPending
    override val isHanging: Boolean get() = inner.isHanging

    /**
     * Returns null when the inner provider does; otherwise the cursor, size and totalCount are
     * passed on unchanged, so size still reports the inner batch.
     */
    override suspend fun load(lifetime: Lifetime, query: BatchQuery<TCursor>): BatchSourceResponse<TOutput>? {
        val response = inner.load(lifetime, query) ?: return null
        return BatchSourceResponse(response.items.mapNotNull { transform(it) }, response.cursor, response.size, response.totalCount)
    }
}
