/*
 * Maps each merged file to a reactive property holding the discussion records anchored to it. The
 * property is created in the given loading scope, with FileDiscussionsDerived as its computation.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived

internal class ItemsVmDiscussionsMapper(
    private val vm: MobileCodeReviewDiffVM,
    private val loading: XTrackableLifetimedLoading,
    private val discussions: LifetimedLoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>
) : (GitMergedFile) -> Property<List<CodeDiscussionRecord>> {
    override fun invoke(file: GitMergedFile): Property<List<CodeDiscussionRecord>> {
        return loading.derived(
            false,
            FileDiscussionsDerived(
                discussions,
                setOfNotNull(file.name.normalizeFilePath(false), file.oldName?.normalizeFilePath(false))
            )
        )
    }
}
