/*
 * Builds the getCommitsBranches request and sends it, all inside the proxy's decorator. The body
 * is a Jackson ObjectNode holding a nested project object, an optional repository and a commitIds
 * array, and limit is added only when given. The flag check runs first inside the same block. Each
 * response element is parsed by parseCommitsBranchesResponse using the call context.
 */
package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import androidx.profileinstaller.CommonHelpers
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CodeViewServiceProxy.commitsBranchesCall(
    repository: String?,
    limit: Int?,
    project: ProjectKey?,
    commitIds: List<String>
): List<*>? {
    return decorator.decorate<List<*>> {
        requireApiFlag(CodeViewService.Flags.GetCommitsBranches, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        // When project is null, "project" is still sent as an empty object, unlike limit, which is
        // left out entirely.
        if (project != null) {
            serializeProjectKey(project, projectContext, service.serializationRegistry)
        }
        // attaches the nested object as the "project" field
        projectValue.setter(projectNode)
        context.putString("repository", repository)
        val arrayFactory = context.factory
        val commitIdsNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        // The empty array is attached before it is filled, so the strings added below end up in
        // the sent node; an empty commitIds list sends [].
        context.objectNode.replace("commitIds", commitIdsNode)
        val commitIdsContext = JsonArrayBuilderContext(commitIdsNode, arrayFactory, context.mapper)
        for (commitId in commitIds) {
            commitIdsContext.addString(commitId)
        }
        // A null limit omits the field, so the server sees no "limit" key at all.
        if (limit != null) {
            context.putInt(limit, "limit")
        }
        service.callNotNull(
            "CodeViewService",
            "getCommitsBranches",
            JsonObjectWrapper(node),
            true, null,
            { element, callContext -> element.parseCommitsBranchesResponse(callContext) }
        )
    }
}
