/*
 * Wraps the conversion of a review change into a repository commit change as a function object.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.code.api.ChangeInReview
import circlet.code.api.toGitCommitChange

internal class ChangeToGitCommitChange : (ChangeInReview) -> GitCommitChangeInRepository {
    override fun invoke(change: ChangeInReview) = change.toGitCommitChange()
}
