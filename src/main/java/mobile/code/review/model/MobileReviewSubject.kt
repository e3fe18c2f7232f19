/*
 * Ties a review to its repository and optional source and target branches.
 */
package mobile.code.review.model

import circlet.client.api.BranchInfo
import circlet.code.api.RepositoryInReview

data class MobileReviewSubject(
    val repository: RepositoryInReview,
    val sourceBranch: BranchInfo?,
    val targetBranch: BranchInfo?
)
