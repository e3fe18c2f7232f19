/*
 * Fetches the same branch committers through the compat code view wrapper built from the workspace
 * client's API.
 */
package mobile.code.review

import circlet.client.api.ProjectKey
import circlet.client.api.compat.impl.createCodeViewCompat
import circlet.workspaces.Workspace

suspend fun getAuthorsFromCompat(workspace: Workspace, key: ProjectKey, repositoryName: String, branchName: String) =
     workspace.client.api.createCodeViewCompat().getCommitters(key, repositoryName, branchName)
