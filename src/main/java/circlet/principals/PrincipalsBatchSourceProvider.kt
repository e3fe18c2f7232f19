package circlet.principals

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.stringQueryToInt
import runtime.reactive.Source

class PrincipalsBatchSourceProvider : BatchSourceProvider<WeightedPrincipal> {
    override val changes: Source<Unit>?
        get() = null

    override val isDone: Boolean
        get() = false

    override val hasPending: Boolean
        get() = false

    override val isHanging: Boolean
        get() = false

    override suspend fun fetch(
        lifetime: Lifetime,
        query: BatchQuery
    ): BatchSourceResponse<WeightedPrincipal> {
        // The offset is normalised through an integer parse before being passed on.
        val offset = stringQueryToInt(query).toString()
        val text = query.matcher.text

        val principalsBatch: Batch<WeightedPrincipal> = TODO()

        return BatchSourceResponse<WeightedPrincipal>(
            list = principalsBatch.items.toMutableList(),
            nextRec = principalsBatch.next,
            loadedCount = principalsBatch.items.count(),
            totalCount = principalsBatch.offset
        )
    }
}
