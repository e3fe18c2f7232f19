/*
 * When invoked, asks the activity's presenter to delete the captured workspace by its server URL.
 */
package circlet.android.ui.workspaces

import circlet.android.domain.workspace.WorkspaceInfo

class DeleteKnownWorkspace(
    private val activity: WorkspacesActivity,
    private val info: WorkspaceInfo
) : () -> Unit {
    override fun invoke() {
        activity.presenter?.executeAction(
            WorkspacesContract.Action.DeleteWorkspace(info.serverUrl)
        )
    }
}
