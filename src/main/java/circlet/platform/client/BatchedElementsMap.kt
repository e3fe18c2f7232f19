/*
 * Turns a batch transform that takes a PatternMatcher receiver into a loader for one query. Each
 * invoke wraps the filter text, context element and sort model in a BatchedElementsSuspend and
 * returns its invoke as a suspend function of BatchInfo.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.x.SortModel

class BatchedElementsMap<T : Any, C>(val transform: suspend PatternMatcher.(element: C, batchInfo: BatchInfo, sortModel: SortModel?) -> Batch<T>)
{
    operator fun invoke(lifetimed: Lifetimed, filterText: String, element: C, model: SortModel?): suspend (BatchInfo) -> Batch<T> {
        val sm = BatchedElementsSuspend(transform, filterText, element, model)
        val batches: suspend (BatchInfo) -> Batch<T> = sm::invoke
        return batches
    }
}
