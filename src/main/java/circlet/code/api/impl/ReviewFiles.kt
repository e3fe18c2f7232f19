/*
 * Calls reviewFilesResult with all arguments null inside the decorator and casts the result to
 * Batch.
 */
package circlet.code.api.impl

import runtime.batch.Batch

suspend fun CodeReviewServiceProxy.reviewFiles(): Batch<*> {
    return decorator.call {
        reviewFilesResult(null, null, null)
    } as Batch<*>
}
