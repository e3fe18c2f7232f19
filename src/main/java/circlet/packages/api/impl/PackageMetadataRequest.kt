/*
 * Builds the JSON body for the ProjectPackages getPackageMetadata call, sends it, and parses the
 * reply with PackageMetadataParser. A root ObjectNode receives a project object, then a repository
 * object, then the package name, in that order. Each nested object gets its own builder, the proxy
 * fills that builder, and the object is then attached through the field's value setter. The method
 * returns whatever the service call returns.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class PackageMetadataRequest(
    private val proxy: ProjectPackagesProxy,
    private val packageName: String,
    private val projectIdentifier: ProjectIdentifier?,
    private val repositoryIdentifier: PackageRepositoryIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // Nested "project" object
        val projectContext = builder.field("project")
        // Taking the factory and mapper from the field context keeps the nested node consistent
        // with its parent builder.
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // A null identifier still yields an empty project object, because the node is attached
        // below either way.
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
        repositoryContext.valueSetter(repositoryNode)

        builder.put("packageName", packageName)
        val wrapper = JsonObjectWrapper(node)
        return proxy.service.call("ProjectPackages", "getPackageMetadata", wrapper, PackageMetadataParser())
    }
}
