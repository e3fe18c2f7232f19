/*
 * Gets the review list for commits by calling reopenReview on the code review service with the
 * view model's project identifier and review id.
 */
package circlet.code.review

import circlet.client.api.toProjectIdentifier
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId

internal suspend fun reopenReviewForCommits(impl: MergeRequestVMImpl): List<NReview> {
    val codeReviewService = impl.client.api.asCodeReviewService()
    return codeReviewService.reopenReview(impl.project.toProjectIdentifier(), impl.mergeRequest.toReviewId())
}
