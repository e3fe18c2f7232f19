/*
 * Fetches the quality gate jobs for a repository in a project from RepositoryService. Within the
 * decorator it builds a JSON object from a project object written by serializeProjectKey and a
 * repository string. It then parses the reply with parseQualityGateJobs and returns it as a list.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

internal suspend fun RepositoryServiceProxy.getQualityGateJobs(
    repository: String?,
    project: ProjectKey?
): List<*> {
    val result = decorator.execute {
        // request body: {"project": {...}, "repository": repository}
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        // The project field is taken with valueField here, while the linking-settings call uses
        // field for the same key.
        val projectField = ctx.valueField("project")
        val projectFactory = projectField.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.objectMapper)
        // With a null project nothing is serialized, yet the project node is still handed to the
        // consumer, so the body carries it either way.
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        projectField.consumer.invoke(projectNode)
        val parameters = CommonHelpers.addStringFieldAndWrap(ctx, "repository", repository, node)

        service.callNotNull(
            "RepositoryService",
            "getQualityGateJobs",
            parameters,
            true
        ) { element: JsonElement, callContext: CallContext -> element.parseQualityGateJobs(callContext) }
    }
    return result
}
