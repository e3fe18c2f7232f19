/*
 * Adapts a suspend loader into a BatchSourceProvider of weighted profiles: each load builds a
 * BatchInfo and search text from the query, calls the loader, and wraps its Batch in a
 * BatchSourceResponse. The provider reports fixed states, never hanging, done or pending, and
 * exposes its signal as a read-only Source.
 */
package circlet.profile

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.stringQueryToInt
import runtime.reactive.Signal
import runtime.reactive.Source
import libraries.coroutines.extra.Lifetime

/**
 * Batched profile provider
 *
 * @param loader loader function
 */
private typealias Loader = suspend (BatchInfo, String?) -> Batch<WeightedProfile>
public class ProfilesBatchSourceProvider(
    val loader: Loader
) : BatchSourceProvider<WeightedProfile, String> {

    private val _changes = Signal<Unit>()

    override suspend fun load(
        lifetime: Lifetime,
        query: BatchQuery<String>
    ): BatchSourceResponse<WeightedProfile> {
        // The limit becomes the batch size and the matcher text the search string.
        val res = loader(BatchInfo(query.stringQueryToInt().toString(), query.limit), query.matcher.text)

        return BatchSourceResponse(
            res.items.toMutableList(),
            res.next,
            res.items.size,
            res.offset
        )
    }

    override val isHanging: Boolean = false

    override val changes: Source<Unit> get() = _changes

    override val isDone: Boolean = false
    override val hasPending: Boolean
        get() = false

}
