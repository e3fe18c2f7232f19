package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.code.normalizeFilePath
import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import runtime.reactive.LoadingProperty

internal class GitMergedFileTreeItemsBuilder(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    changesTreeModel: LoadingProperty<*>,
) : FileTreeItemsBuilder(vmCtx, workspace, changesTreeModel) {
    /**
     * Unchecked cast: only GitMergedFile items are accepted, anything else throws
     * ClassCastException.
     */
    override fun getFilePath(change: Any): String {
        change as GitMergedFile
        return change.name.normalizeFilePath(false)
    }

    override fun toDiffFileChange(change: Any): MobileCodeDiffFileChange {
        change as GitMergedFile
        return change.toMergedFileChange()
    }

    override fun isDetailsEnabled(): Boolean = expandedByDefault

    override fun isHidden(change: Any): Boolean {
        change as GitMergedFile
        // Conflicting merged files are hidden from the tree; all others are shown.
        return change.conflicting
    }

    private val expandedByDefault = false
}
