/*
 * Builds and sends the JSON request for the getCommitChangesHttp call of CodeViewService. After
 * the flag check, the project, repository and commit are written into one Jackson ObjectNode. The
 * limit is then added by the wrapper, and the response is handed to commitChangesHttpParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun CodeViewServiceProxy.commitChangesHttpResult(
    repository: String,
    commit: String,
    limit: Int,
    project: ProjectIdentifier?
): Any? {
    requireApiFlag(CodeViewService.Flags.GetCommitChanges, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
    // A null project still yields an empty "project" object, because the setter below always runs.
    if (project != null) {
        serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
    }
    // attaches the nested object as the "project" field
    projectValue.setter(projectNode)
    context.putString("repository", repository)
    context.putString("commit", commit)
    // The node already holds project, repository and commit here, so the wrapper only adds the
    // integer limit.
    return service.callNotNull(
        "CodeViewService",
        "getCommitChangesHttp",
        JsonRequestWrapper.addIntFieldAndWrap(context, limit, "limit", node),
        true, null,
        ::commitChangesHttpParser
    )
}
