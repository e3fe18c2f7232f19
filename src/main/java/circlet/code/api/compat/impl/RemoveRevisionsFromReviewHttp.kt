/*
 * Removes the listed revisions from a review by running removeRevisionsFromReviewHttpResult inside
 * decorator.call. All three arguments are passed through unchanged.
 */
package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.RevisionInReviewIdentifier

internal suspend fun CodeReviewCompatProxy.removeRevisionsFromReviewHttp(projectId_compat: ProjectIdentifier?, reviewId: ReviewIdentifier?, revisions: List<RevisionInReviewIdentifier>): Unit  {
    decorator.call { this.removeRevisionsFromReviewHttpResult(projectId_compat, reviewId, revisions) }
}
