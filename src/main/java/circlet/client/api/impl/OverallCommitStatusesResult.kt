/*
 * Builds the request body for the code view service's getOverallCommitStatuses call from an
 * optional repository, project key and commit list, sends it, and returns the parsed list of
 * statuses. The project is written as a nested object and the repository as a nullable string. The
 * commits are written as a string array.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun CodeViewServiceProxy.overallCommitStatusesResult(
    repository: kotlin.String?,
    project: circlet.client.api.ProjectKey?,
    commits: List<kotlin.String>?
): List<*> {
    // Each call starts its own root ObjectNode, so no body is shared between requests.
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val _argument_body = ObjectNode(factory)
    val context = JsonBuilderContext(_argument_body, factory, objectMapper)
    // "project" is always written; its content only when a key is given
    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
    if (project != null) {
        serializeProjectKey(project, projectContext, service.serializationRegistry)
    }
    projectValue.sink.invoke(projectNode)
    context.putNullableStringField("repository", repository)
    // The empty array is placed into the body with replace before any value is added, so strings
    // appended through commitsContext land in the node already in the body; commits ["a", "b"]
    // yields "commits": ["a", "b"].
    val commitsFactory = context.factory
    val commitsNode = CommonHelpers.newArrayNode(commitsFactory, commitsFactory)
    context.node.replace("commits", commitsNode)
    val commitsContext = JsonArrayBuilderContext(commitsNode, commitsFactory, context.mapper)
    // A null or empty list sends an empty "commits" array.
    for (commit in commits.orEmpty()) {
        commitsContext.addStringValue(commit)
    }
    // The root body is wrapped as-is and sent, and the callback parses the response JSON into the
    // returned list.
    return JsonObjectWrapper(_argument_body).let { _json ->
        service.callNotNull("CodeViewService", "getOverallCommitStatuses", _json, true) { json: JsonElement, callContext: CallContext ->
            parseOverallCommitStatuses(json, callContext)
        }
    }
}
