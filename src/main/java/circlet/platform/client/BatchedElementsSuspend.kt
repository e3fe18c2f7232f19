/*
 * Holds a batch transform together with its filter text, context element and sort model. Each
 * invoke builds a fresh PatternMatcher from the filter text and passes it, with the requested
 * BatchInfo, to the transform.
 */
package circlet.platform.client

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.x.SortModel

class BatchedElementsSuspend<T : Any, C>(val transform: suspend (matcher: PatternMatcher, element: C, batchInfo: BatchInfo, sortModel: SortModel?) -> Batch<T>,
                                         val filterText: String, val element: C, val model: SortModel?)
{
    suspend operator fun invoke(info: BatchInfo): Batch<T> {
        val matcher = createMatcher(filterText)
        return transform(matcher, element, info, model)
    }
}
