/*
 * Asks the workspace client's code view service for the committers of one branch in a project
 * repository.
 */
package mobile.code.review

import circlet.client.api.ProjectKey
import circlet.client.api.impl.toCodeViewService
import circlet.workspaces.Workspace

suspend fun getAuthorsFromCodeView(workspace: Workspace, key: ProjectKey, repositoryName: String, branchName: String) =
    workspace.client.api.toCodeViewService().getCommitters(key, repositoryName, branchName)
