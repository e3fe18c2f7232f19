/*
 * Specializes the core workspace manager to Workspace and WorkspaceState and adds a workspace
 * configuration.
 */
package circlet.workspaces

import circlet.platform.workspaces.CoreWorkspaceManager
import circlet.platform.workspaces.WorkspaceConfiguration

interface WorkspaceManager : CoreWorkspaceManager<Workspace, WorkspaceState> {

    val wsConfig: WorkspaceConfiguration
}
