/*
 * Sets up a commit-range diff tree on mobile: a private builder waits for the provider's commit
 * changes, chooses a focused change, builds a RevisionSetChangesTreeVMImpl over them inside a
 * loading property, and passes that property to GitCommitsChangeFileTreeItemsBuilder; the project
 * key and repository flow both into that model and into the file-details lookup used for focus.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitDiffSize
import circlet.client.api.ProjectKey
import circlet.code.review.changes.LimitedList
import circlet.code.review.changes.RevisionSetChangesTreeVMImpl
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import mobile.MobileVMCtx
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded

class MobileCodeCommitsDiffTreeVM(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    filesProvider: CodeDiffFilesProvider<GitCommitChangeInRepository>,
    projectKey: ProjectKey,
    repository: String
) : MobileCodeDiffFilesTreeVM(vmCtx, workspace) {

    override val fileTreeState: Property<LoadingValue<FileTreeItemsBuilder<*>>>
        get() = TODO("Not yet implemented")

    private fun commitsFileTreeBuilder(
        lifetimed: Lifetimed,
        ctx: MobileVMCtx,
        workspace: Workspace,
        provider: CodeDiffFilesProvider<GitCommitChangeInRepository>,
        projectKey: ProjectKey,
        repository: String
    ): GitCommitsChangeFileTreeItemsBuilder {
        val bvm = with(lifetimed) {
            loadingProperty {
                val loadingLifetime = makeAsyncNestedOrTerminated(lifetime)
                val files = provider.files.awaitLoaded(loadingLifetime)
                // Focus the first change whose file id is null
                val focusedChange = files.firstOrNull {
                    // Each change is turned into file details for this project to read its file
                    // id; if no change matches, focusedChange is null.
                    it.toFileDetails(projectKey).fileId == null
                }
                // The same property is passed as both of the next two focus arguments, so they
                // share one state.
                val focusedPath = PropertyImpl(focusedChange)
                RevisionSetChangesTreeVMImpl(
                    loadingLifetime,
                    workspace.client,
                    LimitedList(null, provider.files.awaitLoaded(loadingLifetime)),
                    files.associateWith { it.change.diffSize ?: GitDiffSize(0, 0) },
                    focusedPath,
                    focusedPath,
                    projectKey,
                    repository
                )
            }
        }
        return GitCommitsChangeFileTreeItemsBuilder(ctx, workspace, bvm)
    }
}
