/*
 * Pairs a workspace registry, exposed only through its Workspaces interface, with an optional
 * workspace shell.
 */
package circlet.android.app.workspace

import circlet.android.domain.workspace.WorkspaceShell
import circlet.android.domain.workspace.Workspaces
import circlet.android.domain.workspace.WorkspacesImpl

class ActiveWorkspaceAccess(workspaces: WorkspacesImpl, val shell: WorkspaceShell?) {
    val workspaces: Workspaces = workspaces
}
