/*
 * Plugs commit changes into the shared file tree builder. Each GitCommitChangeInRepository gives a
 * normalized path and a file change built from its change type. Details stay off, and no file is
 * ever reviewed or hidden.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.code.normalizeFilePath
import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import runtime.reactive.LoadingProperty
import circlet.code.review.changes.ChangesTreeVM

internal class GitCommitsChangeFileTreeItemsBuilder(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    changesTreeModel: LoadingProperty<ChangesTreeVM<GitCommitChangeInRepository>>,
) : FileTreeItemsBuilder<GitCommitChangeInRepository>(vmCtx, workspace, changesTreeModel) {
    /**
     * This builder takes GitCommitChangeInRepository items.
     */
    override fun getChangePath(change: GitCommitChangeInRepository): String {
        // The path falls back from the new side to the old side, then to the change's own path,
        // then to an empty string. For example, a deleted file with no new side uses its old path.
        return (change.change.new?.path
            ?: change.change.old?.path
            ?: change.change.path
            ?: "").normalizeFilePath(false)
    }

    override fun toFileChange(change: GitCommitChangeInRepository): MobileCodeDiffFileChange {
        return change.change.changeType.toFileChange()
    }

    /**
     * The getter reads expandedByDefault on each call, so it returns false.
     */
    override val isDetailsEnabled: Boolean get() = expandedByDefault

    // no review state in this diff, so no file counts as reviewed
    override fun isFileReviewed(change: GitCommitChangeInRepository): Boolean = false

    /**
     * No commit change is hidden, so every change stays in the tree.
     */
    override fun isHidden(change: GitCommitChangeInRepository): Boolean {
        return false
    }

    private val expandedByDefault = false
}
