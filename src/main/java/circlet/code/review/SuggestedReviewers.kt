/*
 * Resolves the merge request, then sends its project id, repository and branch names to the code
 * review service.
 */
package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.code.api.getFirstBranchPair
import circlet.code.api.getSourceBranchName
import circlet.code.api.getTargetBranchName
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed

/**
 * Request suggested reviewers for a merge request.
 */
suspend fun Lifetimed.suggestedReviewers(impl: MergeRequestVMImpl) = impl.run {
    val review = mergeRequest.resolveOrThrow()
    val mergeRequestID = ProjectIdentifier.Id(review.projectId)
    // Only the first branch pair is used, and getFirstBranchPair is called once for each argument.
    client.api.asCodeReviewService().updateReviewBranch(mergeRequestID, review.getFirstBranchPair().repository, review.getFirstBranchPair().getSourceBranchName(), review.getFirstBranchPair().getTargetBranchName())
}
