package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.code.normalizeFilePath
import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import runtime.reactive.LoadingProperty

internal class GitCommitsChangeFileTreeItemsBuilder(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    changesTreeModel: LoadingProperty<*>,
) : FileTreeItemsBuilder(vmCtx, workspace, changesTreeModel) {
    /**
     * Unchecked casts: a change of any other type throws ClassCastException, so this builder only
     * accepts GitCommitChangeInRepository items.
     */
    override fun getFilePath(change: Any): String {
        change as GitCommitChangeInRepository
        // Prefers the new path, then the old one (a deleted file has no new file), then the change
        // path; if all are null the empty string is normalized.
        return (change.change.new?.path
            ?: change.change.old?.path
            ?: change.change.path
            ?: "").normalizeFilePath(false)
    }

    override fun toDiffFileChange(change: Any): MobileCodeDiffFileChange {
        change as GitCommitChangeInRepository
        return change.change.changeType.toFileChange()
    }

    override fun isDetailsEnabled(): Boolean = expandedByDefault

    override fun isHidden(change: Any): Boolean {
        change as GitCommitChangeInRepository
        return false
    }

    /**
     * Declared after isDetailsEnabled, but it is read only when that method runs, after
     * construction, so it is always false there.
     */
    private val expandedByDefault = false
}
