/*
 * Builds the canCreateRepository request, a project object plus the repository name, and sends it
 * as a not-null call. RepositoryServiceProxyCanCreateRepositoryResultCallback converts the reply,
 * and the proxy casts the returned Any? to Boolean.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RepositoryServiceProxyCanCreateRepositoryResult(private val proxy: RepositoryServiceProxy, private val repositoryName: String, private val projectKey: ProjectKey?) {
    suspend operator fun invoke(): Any? {
        // request body: { "project": {...}, "repository": ... }
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // When projectKey is null nothing is serialized, yet the empty project node is still
        // passed to the field below.
        if (projectKey != null) serializeProjectKey(projectKey, projectBuilder, proxy.service.serializationRegistry)
        projectContext.sink(projectNode)
        // addStringFieldAndWrap adds repository last and returns the request that is sent, so
        // every other field must already be on node.
        val requestText = CommonHelpers.addStringFieldAndWrap(context, "repository", repositoryName, node)
        return proxy.service.callNotNull("RepositoryService", "canCreateRepository", requestText, true, null, RepositoryServiceProxyCanCreateRepositoryResultCallback()::invoke)
    }
}
