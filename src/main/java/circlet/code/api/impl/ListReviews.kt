/*
 * Lists reviews with no filters by calling listReviewsResult inside the decorator with every
 * argument null. The untyped result is then cast to Batch<*>.
 */
package circlet.code.api.impl

import runtime.batch.Batch

suspend fun CodeReviewServiceProxy.listReviews(): Batch<*> {
    return decorator.execute {
        listReviewsResult(
            project = null,
            filter = null,
            text = null,
            author = null,
            from = null,
            to = null,
            reviewer = null,
            type = null,
            participant = null,
            repository = null,
            batchInfo = null,
            sorting = null
        )
    } as Batch<*>
}
