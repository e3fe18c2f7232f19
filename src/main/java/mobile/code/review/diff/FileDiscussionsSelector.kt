package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.XTrackableLifetimedLoading

/**
 * Used as the per-file discussions selector; the set may hold null when a side is absent, as for
 * added or deleted files.
 */
class FileDiscussionsSelector(
    private val vm: MobileCodeReviewDiffVM,
    private val loading: XTrackableLifetimedLoading,
    private val discussionsProperty: LifetimedLoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>
) : (GitCommitChangeInRepository) -> Any {

    // Discussions attached to either the old or the new path of the changed file
    override fun invoke(file: GitCommitChangeInRepository): Any {
        return vm.fileDiscussions(
            loading,
            discussionsProperty,
            linkedSetOf(
                file.change.old?.path?.normalizeFilePath(false),
                file.change.new?.path?.normalizeFilePath(false)
            )
        )
    }
}
