/*
 * Backs a branch-comparison diff tree on mobile: a private builder waits for a merge preview to
 * load, picks a focused file from it, wraps the preview in a CompareBranchesChangesTreeVM inside a
 * loading property, and hands that property to GitMergedFileTreeItemsBuilder.
 */
package mobile.code.review.diff

import circlet.client.api.code.normalizeFilePath
import circlet.code.compare.CompareBranchesChangesTreeVM
import circlet.code.review.MergePreviewWithFiles
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import mobile.MobileVMCtx
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded
import runtime.reactive.loadingProperty
import runtime.reactive.nullProperty

class MobileCodeBranchesDiffTreeVM(vmCtx: MobileVMCtx, workspace: Workspace) : MobileCodeDiffFilesTreeVM(vmCtx, workspace) {
    override val fileTreeState: Property<LoadingValue<FileTreeItemsBuilder<*>>>
        get() = TODO("Not yet implemented")

    private fun fileTreeBuilder(
        lifetimed: Lifetimed,
        ctx: MobileVMCtx,
        workspace: Workspace,
        preview: LoadingProperty<MergePreviewWithFiles>
    ): GitMergedFileTreeItemsBuilder {
        // with(lifetimed) makes the caller's lifetime the receiver, so the loading property and
        // the nested lifetime below are bound to it.
        val bvm = with(lifetimed) {
            loadingProperty {
                val loadingLifetime = makeAsyncNestedOrTerminated(lifetime)
                val files = preview.awaitLoaded(loadingLifetime)
                // Focus the first file whose normalized path is null
                val focusedFile = files.files.firstOrNull { f ->
                    f.name.normalizeFilePath(false) == null
                }
                // One mutable property is passed as both of the next two arguments, so they share
                // the same focused-file state.
                val focusedPath = PropertyImpl(focusedFile)
                CompareBranchesChangesTreeVM(
                    loadingLifetime,
                    focusedPath,
                    focusedPath,
                    files.repositoryName,
                    files,
                    null,
                    nullProperty
                )
            }
        }
        // The builder receives the property itself, which may still be loading, not an awaited
        // tree model.
        return GitMergedFileTreeItemsBuilder(ctx, workspace, bvm)
    }
}
