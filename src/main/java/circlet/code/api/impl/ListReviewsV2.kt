/*
 * Forwards to findReviews with all thirteen of its arguments passed as null.
 */
package circlet.code.api.impl

import circlet.code.api.CodeReviewRecord

public suspend fun CodeReviewServiceProxy.listReviewsV2(): List<List<CodeReviewRecord>>? =
    findReviews(null, null, null, null, null, null, null, null, null, null, null, null, null)
