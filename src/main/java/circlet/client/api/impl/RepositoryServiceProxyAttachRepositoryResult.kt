/*
 * Builds and sends the attachRepository request for RepositoryServiceProxy: invoke assembles a
 * JSON body with a project object and a repository name, then makes a not-null call. The proxy
 * creates a new instance for each call and hands invoke to its decorator.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RepositoryServiceProxyAttachRepositoryResult(private val proxy: RepositoryServiceProxy, private val repositoryName: String, private val projectKey: ProjectKey?) {
    suspend operator fun invoke(): Any? {
        // request body: { "project": {...}, "repository": ... }
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // field("project") yields a sub-context, and its factory and mapper are reused to build
        // the nested project node.
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (projectKey != null) serializeProjectKey(projectKey, projectBuilder, proxy.service.serializationRegistry)
        // sink hands the project node to the field whether or not projectKey is null, so the
        // project key is set either way.
        projectContext.sink(projectNode)
        val requestText = CommonHelpers.addStringFieldAndWrap(context, "repository", repositoryName, node)
        // Not-null call: the reply must be present, and attachRepository reads nothing from it.
        return proxy.service.callNotNull("RepositoryService", "attachRepository", requestText, true) { _, _ -> }
    }
}
