/*
 * Performs the ProjectPackages getRepositoryUrl call through ApiService.call, and
 * GetRepositoryUrlResultParser reads the response. The body starts as a root ObjectNode; "project"
 * and "repository" each get a value context whose factory and object mapper build that field's
 * node. The project node is stored into the root through its setter first. The repository node,
 * its setter and the root then go to JsonRequestWrapper.wrapRequest, which returns the wrapper
 * that is sent.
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

class GetRepositoryUrlRequest(
    private val proxy: ProjectPackagesProxy,
    private val identifier: ProjectIdentifier?,
    private val packageRepositoryIdentifier: PackageRepositoryIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // False tells the Jackson factory not to preserve exact BigDecimal scale when creating
        // numeric nodes.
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
        // The repository setter is left for wrapRequest, which receives it together with the
        // repository node and the root.
        val wrapper: JsonObjectWrapper =
            JsonRequestWrapper.wrapRequest(repositoryContext.valueSetter, repositoryNode, node, proxy)
        return ApiService.call(proxy.service, "ProjectPackages", "getRepositoryUrl", wrapper, true, GetRepositoryUrlResultParser())
    }
}
