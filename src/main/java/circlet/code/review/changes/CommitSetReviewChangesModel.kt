/*
 * Holds a lifetime, the selected commits and their review changes, and forwards every
 * ReviewChangesReadingVM member to the given delegate.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.code.api.ChangeInReview
import circlet.code.review.ReviewChangesReadingVM
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class CommitSetReviewChangesModel(
    override val lifetime: Lifetime,
    val selectedCommits: Set<RepositoryCommitId>,
    val changes: List<ChangeInReview>,
    flag: Boolean,
    val delegate: ReviewChangesReadingVM<GitCommitChangeInRepository>
) : Lifetimed, ReviewChangesReadingVM<GitCommitChangeInRepository> by delegate
