/*
 * Builds the changes tree for a merge request review. It flattens the merge preview's files,
 * preselects the one matching initialFile, and gets a changes-reading view model, either from the
 * caller or by creating one. It then maps that loading value into a CompareBranchesChangesTreeVM,
 * which also receives a discussion counter aggregated from the shared discussions map. All of this
 * is set up in init, when the object is constructed.
 */
package circlet.code.review.changes

import circlet.client.api.GitMergedFile
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.getFirstBranchPair
import circlet.code.compare.CompareBranchesChangesTreeVM
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewChangesReadingVM
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.aggregateCounters
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.PropertyImpl
import runtime.reactive.loadValue
import runtime.reactive.mapLoadingWith
import runtime.reactive.property.map
import runtime.ui.flattenEntryValues

class ReviewFilesVMImpl(
    override val lifetime: Lifetime,
    reviewVm: ReviewVM<MergeRequestRecord>,
    private val mergePreview: MergePreviewWithFiles,
    initialFile: String?,
    override val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    changesReadingVm: ReviewChangesReadingVMImpl<GitMergedFile>?
) : ReviewFilesVM<GitMergedFile>, Lifetimed {
    /**
     * Passes null for the reading view model, so init creates one for this merge request.
     */
    constructor(lifetime: Lifetime,
                vm: ReviewVM<MergeRequestRecord>,
                mergePreview: MergePreviewWithFiles,
                initialFile: String?,
                discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>) :
            this(lifetime, vm, mergePreview, initialFile, discussions, null)

    override val changesTree: LoadingProperty<CompareBranchesChangesTreeVM?>

    init {
        // Flat list of every file in the preview's tree; here it is only used to find the initial
        // selection.
        val flatten = buildFilesTreeModel(mergePreview.files).flattenEntryValues()

        // Both sides are normalized with normalizeFilePath(false) before comparing, so differently
        // formatted paths can match; if nothing matches, no file starts selected.
        val selectedChange = PropertyImpl<GitMergedFile?>(
            flatten.firstOrNull { it.name.normalizeFilePath(false) == initialFile?.normalizeFilePath(false) }
        )
        val preselectedChange = PropertyImpl<GitMergedFile?>(null)
        // The review is resolved eagerly here, and the repository of its first branch pair is
        // shared by the created reading VM and the tree.
        val repo = reviewVm.review.resolveOrThrow().getFirstBranchPair().repository
        // A supplied reading VM is wrapped as-is, so the elvis branch runs only when none was
        // passed; that branch creates one scoped to this object's lifetime.
        val readingVmLoadingValue = changesReadingVm?.let { 
            loadValue(CoroutineStart.DEFAULT) { it }
        } ?: loadValue(CoroutineStart.DEFAULT) {
            ReviewChangesReadingVM.createForMergeRequest(
                this.lifetime,
                reviewVm.client,
                reviewVm.apiVersions,
                reviewVm.project.resolveOrThrow().key,
                reviewVm.review.id,
                repo
            )
        }
        // Each loaded reading VM yields a new tree under the nested lifetime lt, and a null
        // reading VM yields a null tree. Only the value of the first aggregated counter entry is
        // passed on, or null when there are none.
        changesTree = readingVmLoadingValue.mapLoadingWith(this) { lt, readingVm ->
            readingVm?.let {CompareBranchesChangesTreeVM(
                lt.lifetime,
                selectedChange,
                preselectedChange,
                repo,
                mergePreview,
                it,
                lt.map(lt.aggregateCounters(discussions)) { counters -> counters.entries.firstOrNull()?.value }
            )}
        }
    }
}
