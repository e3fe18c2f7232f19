package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

internal class BatchSourceProviderMap<TInput : SortableItem, TOutput : SortableItem, TCursor>(
    val inner: BatchSourceProvider<TInput, TCursor>,
    val transform: (TInput) -> TOutput
) : BatchSourceProvider<TOutput, TCursor> {
    override val isOrdered: Boolean = inner.isOrdered
    override val invalidated: Source<Unit> = inner.invalidated
    override val isComplete: Boolean = inner.isComplete

    /**
     * Always false, whatever inner reports.
     */
    override val isCached: Boolean
        get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<TCursor>): BatchSourceResponse<TOutput, TCursor> {
        val response = inner.load(lifetime, query)
        // mapNotNull cannot drop anything here since TOutput is non-null; items, size and
        // totalCount pass through unchanged.
        return BatchSourceResponse(response.items.mapNotNull { transform(it) }, response.cursor, response.size, response.totalCount)
    }
}
