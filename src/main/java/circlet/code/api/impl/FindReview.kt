package circlet.code.api.impl

import circlet.code.api.CodeReviewRecord

/**
 * Retrieve review.
 */
public suspend fun CodeReviewServiceProxy.findReview(): CodeReviewRecord? {
    // Delegates with both identifiers null instead of going through FindReviewResult.
    return getReviewByNumber(project = null, id = null)
}
