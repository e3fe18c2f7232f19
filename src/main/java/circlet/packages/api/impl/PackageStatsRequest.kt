/*
 * Builds the request body for the ProjectPackages getPackageStats call, sends it through
 * callWithFlag, and parses the reply with PackageStatsParser. The root object gets project,
 * repository, packageName and filters, in that order. Project and repository are attached through
 * their value setters here. The filters node is handed, with its setter and the root node, to
 * JsonRequestWrapper.completeObject, which produces the wrapper that is sent. Each nested object
 * is created even when its source value is null, so in that case it goes out empty.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackagesFilters
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class PackageStatsRequest(
    private val proxy: ProjectPackagesProxy,
    private val packageName: String?,
    private val projectIdentifier: ProjectIdentifier?,
    private val repositoryIdentifier: PackageRepositoryIdentifier?,
    private val filters: PackagesFilters?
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
        repositoryContext.valueSetter(repositoryNode)

        // Unlike the metadata request, packageName here is nullable and is passed to put as it is.
        builder.put("packageName", packageName)

        // Nested "filters" object
        val filtersContext = builder.field("filters")
        val filtersFactory = filtersContext.factory
        val filtersNode = CommonHelpers.newObjectNode(filtersFactory, filtersFactory)
        val filtersBuilder = JsonBuilderContext(filtersNode, filtersFactory, filtersContext.mapper)
        if (filters != null) {
            proxy.serializeFilters(filters, filtersBuilder)
        }
        // The filters setter is not called before this point, so completeObject receives the
        // filters node together with its setter and the root.
        val wrapper = JsonRequestWrapper.completeObject(filtersContext.valueSetter, filtersNode, node, proxy)
        return proxy.service.callWithFlag("ProjectPackages", "getPackageStats", wrapper, true, PackageStatsParser())
    }
}
