/*
 * Builds a JSON body with a "project" object and a "repository" string, then sends it as
 * CodeViewService.deleteMergedBranches without parsing any reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend fun CodeViewServiceProxy.deleteMergedBranchesResult(repository: String?, project: ProjectKey?){
    // shared helper that yields the node factory for the request body
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val rv = ObjectNode(factory)
    val builder = JsonBuilderContext(rv, factory, objectMapper)
    val b = builder.field("project")
    val projectFactory = b.nodeFactory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, b.mapper)
    // A null project leaves an empty "project" object, because projectNode is still passed to the
    // field consumer below.
    if (project != null) {
        serializeProjectKey(project, projectContext, service.serializationRegistry)
    }
    b.consumer(projectNode)
    // puts "repository" and wraps the request body
    val wrapper = CommonHelpers.addStringFieldAndWrap(builder, "repository", repository, rv)
    // The call result is not returned, so callers only see whether it completes or throws.
    service.call("CodeViewService", "deleteMergedBranches", wrapper, true)
}
