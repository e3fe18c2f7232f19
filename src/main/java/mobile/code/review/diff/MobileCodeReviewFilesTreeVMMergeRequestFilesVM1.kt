/*
 * Merge request review files view model with no changes tree and no discussions to start with.
 * Consumers read it like any other ReviewFilesVM.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.review.changes.ChangesTreeVM
import circlet.code.review.changes.ReviewFilesVM
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMutableMap
import runtime.reactive.immutableLoading

class MergeRequestFilesVM1 : ReviewFilesVM<GitMergedFile> {
    /**
     * Created already loaded with a null tree, so readers never wait on a loading state.
     */
    override val changesTree: LoadingProperty<ChangesTreeVM<GitMergedFile>?> =
        immutableLoading(LoadingValue.Loaded(null))

    /**
     * Starts empty but stays mutable, so entries added later are visible to observers.
     */
    override val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion> =
        ObservableMutableMap.create(emptyMap())
}
