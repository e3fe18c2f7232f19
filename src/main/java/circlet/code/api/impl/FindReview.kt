/*
 * Fetches one review by project and review id through the proxy's decorator; the record may be
 * null.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewRecord

/**
 * Retrieve review.
 */
public suspend fun CodeReviewServiceProxy.findReview(project: ProjectIdentifier?, reviewId: ReviewIdentifier?): CodeReviewRecord? {
    return decorator.execute(FindReviewResult(this, project, reviewId))
}
