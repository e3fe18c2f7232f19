/*
 * Asks RepositoryService for a repository's issue-to-commit linking settings. Inside the decorator
 * it builds a JSON object with a project field filled by serializeProjectKey in a nested context
 * and a repository string field. It then calls the service and parses the reply as a
 * RepositoryIssueCodeChangesLinkingSettings record. The project node must reach projectField's
 * consumer before addStringFieldAndWrap builds the parameters from the root node.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

internal suspend fun RepositoryServiceProxy.getIssueCommitLinkingSettings(
    repository: String?,
    project: ProjectKey?
): RepositoryIssueCodeChangesLinkingSettings? {
    val result = decorator.execute {
        // request body: {"project": {...}, "repository": repository}
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        val projectField = ctx.field("project")
        val projectFactory = projectField.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.objectMapper)
        // A null project skips serialization, but the nested node is still passed to the consumer,
        // so the project key is present in every request.
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        projectField.consumer.invoke(projectNode)
        val parameters = CommonHelpers.addStringFieldAndWrap(ctx, "repository", repository, node)

        // The reply goes through parseRecord, which gets both the type argument and the record's
        // name as a string.
        service.callNotNull(
            "RepositoryService",
            "getIssueCommitLinkingSettings",
            parameters,
            true
        ) { element: JsonElement, callContext: CallContext -> parseRecord<RepositoryIssueCodeChangesLinkingSettings>(element, callContext, "RepositoryIssueCodeChangesLinkingSettings") }
    }
    return result
}
