/*
 * Fetches review counts through the decorator with no project identifier.
 */
package circlet.code.api.compat.impl

suspend fun CodeReviewCompatProxy.getReviewCounts(): List<ReviewCount>? {
    return decorator.execute(ReviewCountsResult(this, null))
}
