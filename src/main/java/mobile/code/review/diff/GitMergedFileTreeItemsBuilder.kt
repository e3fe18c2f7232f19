/*
 * Plugs merged files into the shared file tree builder. Each GitMergedFile gives a path from its
 * name and a file change from toMergedFileChange. Details stay off, nothing counts as reviewed,
 * and conflicting files are hidden.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.code.normalizeFilePath
import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import runtime.reactive.LoadingProperty
import circlet.code.review.changes.ChangesTreeVM

internal class GitMergedFileTreeItemsBuilder(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    changesTreeModel: LoadingProperty<ChangesTreeVM<GitMergedFile>>,
) : FileTreeItemsBuilder<GitMergedFile>(vmCtx, workspace, changesTreeModel) {
    /**
     * A merged file's path is its normalized name.
     */
    override fun getChangePath(change: GitMergedFile): String {
        // Only the name is read, normalized with the same false flag as the commit builder.
        return change.name.normalizeFilePath(false)
    }

    override fun toFileChange(change: GitMergedFile): MobileCodeDiffFileChange {
        return change.toMergedFileChange()
    }

    override val isDetailsEnabled: Boolean get() = expandedByDefault

    // no review state in this diff, so no file counts as reviewed
    override fun isFileReviewed(change: GitMergedFile): Boolean = false

    override fun isHidden(change: GitMergedFile): Boolean {
        // A file is hidden exactly when it is flagged conflicting, and every other merged file is
        // shown.
        return change.conflicting
    }

    private val expandedByDefault = false
}
