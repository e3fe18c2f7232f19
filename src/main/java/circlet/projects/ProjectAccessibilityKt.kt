/*
 * Classifies a project custom-field value by whether its project can be reached. It returns null
 * when no project is set and DELETED when lookup by id returns nothing. It returns PRIVATE when
 * fetching the ref fails with a security error, and ACCESSIBLE otherwise.
 */
@file:JvmName("ProjectAccessibilityKt")

package circlet.projects

import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.impl.projects
import circlet.platform.client.KCircletClient
import runtime.RpcException

suspend fun projectAccessibility(client: KCircletClient, value: ProjectCFValue): ProjectAccessibility? {
    if (value !is ProjectCFValue) return null

    val projectId = value.project?.id
    var result: ProjectAccessibility? = null
    if (projectId != null) {
        val id = ProjectIdentifier.Id(projectId)
        // A null result from getProjectById marks the project deleted, and no ref is fetched.
        result = if (client.apiService.projects().getProjectById(id) == null) {
            ProjectAccessibility.DELETED
        } else {
            try {
                // The returned ref is discarded, because the call only tests whether access
                // succeeds.
                client.apiService.projects().getProjectRef(id)
                ProjectAccessibility.ACCESSIBLE
            } catch (e: RpcException) {
                // Only security errors map to PRIVATE, and any other RPC failure propagates to the
                // caller.
                if (e.info.securityError == null) throw e
                ProjectAccessibility.PRIVATE
            }
        }
    }

    return result
}
