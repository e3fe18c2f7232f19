/*
 * Sends a ProjectPackages getRepositoryConnections call through ApiService.call. The JSON body
 * holds "project" and "repository" fields, and GetRepositoryConnectionsResultParser reads the
 * reply. Each field gets a value context from the root JsonBuilderContext, and that context's
 * factory creates the field's child ObjectNode. The project node is set into the root directly,
 * while the repository node and its setter go to JsonRequestWrapper.wrapRequest together with the
 * root.
 */
package circlet.packages.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

class GetRepositoryConnectionsRequest(
    private val proxy: ProjectPackagesProxy,
    private val identifier: ProjectIdentifier?,
    private val packageRepositoryIdentifier: PackageRepositoryIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // With false, Jackson's node factory does not keep BigDecimal values exact, so trailing
        // zeros may be normalized.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext: JsonValueBuilderContext = context.field("project")
        val projectNode = ObjectNode(projectContext.factory)
        JsonBuilderContext(projectNode, projectContext.factory, projectContext.objectMapper)
        // Serialization of a non-null identifier is not supported here.
        if (identifier != null) {
            throw NullPointerException()
        }
        projectContext.valueSetter.invoke(projectNode)
        val repositoryContext: JsonValueBuilderContext = context.field("repository")
        val repositoryNode = ObjectNode(repositoryContext.factory)
        JsonBuilderContext(repositoryNode, repositoryContext.factory, repositoryContext.objectMapper)
        if (packageRepositoryIdentifier != null) {
            throw NullPointerException()
        }
        // The repository value is not set here; its setter travels with the repository node and
        // the root into the wrapper that ApiService.call sends.
        val wrapper: JsonObjectWrapper =
            JsonRequestWrapper.wrapRequest(repositoryContext.valueSetter, repositoryNode, node, proxy)
        return ApiService.call(proxy.service, "ProjectPackages", "getRepositoryConnections", wrapper, true, GetRepositoryConnectionsResultParser())
    }
}
