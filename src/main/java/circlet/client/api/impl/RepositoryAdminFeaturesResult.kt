/*
 * Builds a RepositoryService.repositoryAdminFeatures request for one repository, optionally scoped
 * by a project key, and returns the decoded reply untyped. The class is itself a suspend lambda
 * that a decorator can run. Each invoke builds a fresh JSON tree, so no state carries over between
 * runs.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Request body for RepositoryService.repositoryAdminFeatures: writes "project", then "repo"
internal class RepositoryAdminFeaturesResult(private val proxy: RepositoryServiceProxy,
                                             private val repoName: String,
                                             private val projectKey: ProjectKey?) : suspend () -> Any? {
    /**
     * Builds the JSON body, then sends it as RepositoryService.repositoryAdminFeatures with the
     * result passed to RepositoryAdminFeaturesElementParser.
     */
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The nested project object gets its own builder over the field context's factory and
        // mapper, so the key is serialized with the same settings as the outer body.
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // A null key writes no fields into the nested node, but the sink below still runs either
        // way.
        projectKey?.let { serializeProjectKey(it, projectBuilder, proxy.service.serializationRegistry) }
        projectContext.sink.invoke(projectNode)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repo", repoName, node)
        return proxy.service.call("RepositoryService", "repositoryAdminFeatures", wrapper, true) { element, callContext ->
            RepositoryAdminFeaturesElementParser()(element, callContext)
        }
    }
}
