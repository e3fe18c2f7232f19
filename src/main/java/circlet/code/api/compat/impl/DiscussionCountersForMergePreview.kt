/*
 * Opens the merge-preview discussion counters channel through the request executor, passing null
 * for all four arguments, including the pipe lifetime.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

suspend fun CodeReviewCompatProxy.getDiscussionCountersForMergePreview(): InitializedChannel {
    return requestExecutor.execute {
        mergePreviewCountersResult(null as LifetimeSource?, null as String?, null as String?, null)
    }
}
