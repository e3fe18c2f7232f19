package mobile.code.review.diff

import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.review.changes.ReviewChangesForCommitsSet
import runtime.reactive.ObservableMutableMap
import runtime.reactive.XTrackableLifetimedLoading

/**
 * Only valid for commit set scopes; the cast fails for any other scope.
 */
internal class CommitSetDiscussions(private val scope: MobileCodeReviewFilesProvider.Scope) :
    (XTrackableLifetimedLoading) -> ObservableMutableMap<String, PropagatedCodeDiscussion> {

    override fun invoke(loading: XTrackableLifetimedLoading): ObservableMutableMap<String, PropagatedCodeDiscussion> {
        // Unlike the merge request variant there is no empty fallback, so an unloaded value fails
        // the read.
        return loading.readLoadedValue((scope as MobileCodeReviewFilesProvider.Scope.CommitSet).changes).discussions
    }
}
