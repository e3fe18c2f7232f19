/*
 * Lists reviews over the listReviewsHttp call with every filter, paging and sorting argument null,
 * run through the decorator. The result is cast to Batch<*>, so any other result type throws
 * ClassCastException.
 */
package circlet.code.api.impl

import runtime.batch.Batch

suspend fun CodeReviewServiceProxy.listReviewsHttp(): Batch<*> {
    return decorator.execute {
        listReviewsHttpResult(
                author = null,
                batchInfo = null,
                text = null,
                fromDate = null,
                toDate = null,
                reviewer = null,
                reviewType = null,
                participant = null,
                repository = null,
                project = null,
                sorting = null,
                stateFilter = null
        )
    } as Batch<*>
}
