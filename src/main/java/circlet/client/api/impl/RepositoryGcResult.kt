/*
 * Sends RepositoryService.repositoryGc for an optional repository and project, and ignores any
 * reply. It builds the body like the other request classes: a fresh tree, then a nested project
 * object filled through its own builder, then the repository name added and wrapped.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Request body for RepositoryService.repositoryGc: writes "project", then "repository"
internal class RepositoryGcResult(private val proxy: RepositoryServiceProxy,
                                  private val repoName: String?,
                                  private val projectIdentifier: ProjectIdentifier?) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // This request takes a ProjectIdentifier, so it uses serializeProjectIdentifier rather
        // than a key serializer. A null identifier leaves the nested object without fields.
        projectIdentifier?.let { serializeProjectIdentifier(it, projectBuilder, proxy.service.serializationRegistry) }
        projectContext.sink.invoke(projectNode)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repository", repoName, node)
        // No response parser is passed and the call's result is dropped, so invoke completes with
        // Unit.
        proxy.service.call("RepositoryService", "repositoryGc", wrapper, true)
    }
}
