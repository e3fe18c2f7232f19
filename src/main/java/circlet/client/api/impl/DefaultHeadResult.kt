/*
 * Fetches the default head of a repository through CodeViewService getDefaultHead. It sends a body
 * with a project object and a repository string, and parses the reply with parseBranchInfo. Unlike
 * getDefaultBranch, the call is made directly rather than inside decorator.execute, so its result
 * needs no cast.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.BranchInfo
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun CodeViewServiceProxy.defaultHeadResult(
    repository: String,
    project: ProjectKey?
): BranchInfo? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // With a null project, the project field is still written, holding a node with nothing
    // serialized into it.
    if (project != null) {
        serializeProjectKey(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.sink(projectNode)
    val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repository", repository, node)
    // The callback context is ignored because parseBranchInfo needs only the element.
    return service.call( "CodeViewService", "getDefaultHead", wrapper, true) { element, _ ->
        parseBranchInfo(element)
    }
}
