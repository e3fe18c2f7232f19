package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived

internal class ItemsVmDiscussionsMapper(
    private val vm: MobileCodeReviewDiffVM,
    private val loading: XTrackableLifetimedLoading,
    private val discussions: LifetimedLoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>
) : (GitMergedFile) -> Any? {
    override fun invoke(file: GitMergedFile): Any? {
        // Both names are normalized the same way so anchors match after a rename; setOfNotNull
        // drops a missing old name.
        return loading.derived(
            false,
            FileDiscussionsDerived(
                discussions,
                setOfNotNull(file.name.normalizeFilePath(false), file.oldName?.normalizeFilePath(false))
            )
        )
    }
}
