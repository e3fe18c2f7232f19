/*
 * Gives each changed file a property derived through FileDiscussionsDerived from the shared
 * discussions map and the file's normalized old and new paths.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived

class FileDiscussionsSelector(
    private val vm: MobileCodeReviewDiffVM,
    private val loading: XTrackableLifetimedLoading,
    private val discussionsProperty: LifetimedLoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>
) : (GitCommitChangeInRepository) -> Property<List<CodeDiscussionRecord>> {

    // Discussions attached to either the old or the new path of the changed file
    override fun invoke(file: GitCommitChangeInRepository): Property<List<CodeDiscussionRecord>> {
        // linkedSetOf keeps insertion order and drops duplicates. The same path, such as src/A.kt,
        // on both sides gives one entry, and a side with no old or new entry contributes a null
        // element.
        return loading.derived(false, FileDiscussionsDerived(
            discussionsProperty,
            linkedSetOf(
                file.change.old?.path?.normalizeFilePath(false),
                file.change.new?.path?.normalizeFilePath(false)
            )
        ))
    }
}
