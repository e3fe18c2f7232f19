/*
 * Fetches a repository's default branch through CodeViewService getDefaultBranch. The request
 * body, a project object plus a repository string, is built and sent inside decorator.execute. The
 * parsed record is cast back to BranchDetails? on return.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.BranchDetails
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun CodeViewServiceProxy.getDefaultBranch(
    repository: String,
    project: ProjectKey?
): BranchDetails? {
    val result = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // A null project leaves the project field as a node with nothing serialized into it.
        if (project != null) {
            serializeProjectKey(project, projectBuilder, service.serializationRegistry)
        }
        projectContext.sink(projectNode)
        // CommonHelpers.addStringFieldAndWrap adds the repository field and returns the wrapper for node, which is the body
        // passed to the call.
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repository", repository, node)
        // The lambda's context parameter is the call context and shadows the builder context
        // above. The reply is parsed as a BranchDetails record.
        service.call( "CodeViewService", "getDefaultBranch", wrapper) { json, context -> parseRecord<BranchDetails>(json, context, "BranchDetails") }
    }
    // The cast depends on the execute block returning the value of service.call as its last
    // expression.
    return result as BranchDetails?
}
