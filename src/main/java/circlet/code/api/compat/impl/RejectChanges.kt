/*
 * Rejects changes in a review by running the request through decorator.call.
 */
package circlet.code.api.compat.impl

internal suspend fun CodeReviewCompatProxy.rejectChanges(reviewId: String)  {
    decorator.call { this.rejectChangesResult(reviewId) }
}
