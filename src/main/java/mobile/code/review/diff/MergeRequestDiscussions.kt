/*
 * Reads the discussions of a merge request's preview, falling back to a fresh empty map when no
 * preview value is available.
 */
package mobile.code.review.diff

import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.ObservableMutableMap
import runtime.reactive.XTrackableLifetimedLoading

/**
 * Only valid for merge request scopes; any other scope fails the cast in invoke.
 */
internal class MergeRequestDiscussions(private val scope: MobileCodeReviewFilesProvider.Scope) :
    (XTrackableLifetimedLoading) -> ObservableMutableMap<String, PropagatedCodeDiscussion> {

    override fun invoke(loading: XTrackableLifetimedLoading): ObservableMutableMap<String, PropagatedCodeDiscussion> {
        return loading
            .readLoadedValue((scope as MobileCodeReviewFilesProvider.Scope.MergeRequest).preview)
            ?.discussions
            ?: ObservableMutableMap.create(emptyMap())
    }
}
