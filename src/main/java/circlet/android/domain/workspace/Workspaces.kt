package circlet.android.domain.workspace

import runtime.reactive.LifetimedValueSource
import runtime.reactive.PropertyImpl

/**
 * Registry of workspaces: a reactive source of the current shell, a property holding the known
 * workspace list, and operations to select, add or set default.
 */
interface Workspaces {
    val workspaceChanges: LifetimedValueSource<WorkspaceShell?>
    val workspacesProperty: PropertyImpl<List<WorkspaceInfo>>

    fun selectWorkspace(workspaceInfo: WorkspaceInfo, needToUpdatePush: Boolean)

    fun addLoggedWorkspace(url: String, info: LoggedWorkspaceInfo)

    fun setDefaultWorkspace(workspaceInfo: WorkspaceInfo?)
}
