/*
 * Batch source for weighted principals whose flags always report not done, nothing pending and not
 * hanging, with NoopSource as its change source; load turns a batch into a response.
 */
package circlet.principals

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.stringQueryToInt
import runtime.reactive.Source
import runtime.reactive.NoopSource

class PrincipalsBatchSourceProvider : BatchSourceProvider<WeightedPrincipal, String> {
    override val changes: Source<Unit>
        get() = NoopSource

    override val isDone: Boolean
        get() = false

    override val hasPending: Boolean
        get() = false

    override val isHanging: Boolean
        get() = false

    override suspend fun load(
        lifetime: Lifetime,
        query: BatchQuery<String>
    ): BatchSourceResponse<WeightedPrincipal> {
        // The query is reduced to a numeric offset, carried as a string, and its matcher text.
        val offset = query.stringQueryToInt().toString()
        val text = query.matcher.text

        val principalsBatch: Batch<WeightedPrincipal> = TODO()

        // The batch's next becomes the cursor, its item count the size and its offset the total
        // count.
        return BatchSourceResponse<WeightedPrincipal>(
            items = principalsBatch.items.toMutableList(),
            cursor = principalsBatch.next,
            size = principalsBatch.items.count(),
            totalCount = principalsBatch.offset
        )
    }
}
