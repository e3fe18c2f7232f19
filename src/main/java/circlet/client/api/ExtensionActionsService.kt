/*
 * Suspend API that lists a project's extension action definitions by type, runs one action from a
 * request, and lists a review's custom actions.
 */
package circlet.client.api

import circlet.platform.api.Api

interface ExtensionActionsService : Api {
    suspend fun listActions(projectKey: ProjectKey, extensionType: String): List<ExtensionActionDefinition>

    suspend fun runAction(projectKey: ProjectKey, request: ExtensionActionRequest): ExtensionActionResult

    suspend fun getReviewCustomActions(project: ProjectKey, reviewId: String): List<ExtensionActionDefinition>
}
