package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.getChangePath
import circlet.code.api.toGitCommitChange
import circlet.code.review.changes.ReviewChangesForCommitsSet
import runtime.reactive.XTrackableLifetimedLoading

internal class CommitSetFiles(private val scope: MobileCodeReviewFilesProvider.Scope) :
    (XTrackableLifetimedLoading) -> List<GitCommitChangeInRepository> {

    override fun invoke(loading: XTrackableLifetimedLoading): List<GitCommitChangeInRepository> {
        // A scope that is not a commit set fails the cast, and a changes value that has not loaded
        // fails the read.
        return loading.readLoadedValue((scope as MobileCodeReviewFilesProvider.Scope.CommitSet).changes).list
            .map { it.toGitCommitChange() }
            .sortedBy { it.change.getChangePath().toSortableFilePath() }
    }
}
