/*
 * Fetches review commits via fallbackGetReviewCommits from the view model's client, project
 * identifier and review id.
 */
package circlet.code.review

import circlet.client.api.toProjectIdentifier
import circlet.code.api.toReviewId

internal suspend fun fallbackStatusForCommits(impl: MergeRequestVMImpl): List<NReview> {
    return fallbackGetReviewCommits(impl.client, impl.project.toProjectIdentifier(), impl.mergeRequest.toReviewId())
}
