/*
 * Builds the clearRepositoryAliases request from a project object and a repository name and sends
 * it with a plain service call. No reply is parsed, and invoke returns Unit.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RepositoryServiceProxyClearRepositoryAliasesResult(private val proxy: RepositoryServiceProxy, private val repositoryName: String, private val projectKey: ProjectKey?) {
    suspend operator fun invoke() {
        // request body: { "project": {...}, "repository": ... }
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (projectKey != null) serializeProjectKey(projectKey, projectBuilder, proxy.service.serializationRegistry)
        projectContext.sink(projectNode)
        val requestText = CommonHelpers.addStringFieldAndWrap(context, "repository", repositoryName, node)
        // Because call is used instead of callNotNull, no callback is supplied and its return
        // value is not kept.
        proxy.service.call("RepositoryService", "clearRepositoryAliases", requestText, true)
    }
}
