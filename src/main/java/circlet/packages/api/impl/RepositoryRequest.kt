/*
 * Builds the request body for the ProjectPackages getRepository call, sends it, and parses the
 * reply with RepositoryParser into a Ref. The root object gets a project object, attached directly
 * through its value setter. It also gets a repository object, which the proxy fills and which is
 * then handed with its setter and the root node to JsonRequestWrapper.completeObject to form the
 * wrapper. Both nested objects are created even when their identifier is null, which leaves them
 * empty.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RepositoryRequest(
    private val proxy: ProjectPackagesProxy,
    private val projectIdentifier: ProjectIdentifier?,
    private val repositoryIdentifier: PackageRepositoryIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // Nested "project" object
        val projectContext = builder.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (projectIdentifier != null) {
            proxy.serializeProject(projectIdentifier, projectBuilder)
        }
        projectContext.valueSetter(projectNode)

        // Nested "repository" object
        val repositoryContext = builder.field("repository")
        val repositoryFactory = repositoryContext.factory
        val repositoryNode = CommonHelpers.newObjectNode(repositoryFactory, repositoryFactory)
        val repositoryBuilder = JsonBuilderContext(repositoryNode, repositoryFactory, repositoryContext.mapper)
        if (repositoryIdentifier != null) {
            proxy.serializeRepository(repositoryIdentifier, repositoryBuilder)
        }
        // As in the stats request, the repository setter is left to completeObject instead of
        // being called here.
        val wrapper = JsonRequestWrapper.completeObject(repositoryContext.valueSetter, repositoryNode, node, proxy)
        return proxy.service.call("ProjectPackages", "getRepository", wrapper, RepositoryParser())
    }
}
