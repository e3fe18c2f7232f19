/*
 * Sends getAutoUpdateTargetIssueStatusIds to CodeReviewService and parses the reply with
 * autoUpdateTargetIssueStatusIdsParser. The JSON body holds the project, the merge request id, the
 * issue ids and, optionally, the external issue ids. These are written in that order onto one
 * ObjectNode, and nested values go through builder contexts that share its factory and mapper.
 */
package circlet.code.api.impl

import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.CommonIssueFlags
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

suspend fun autoUpdateTargetIssueStatusIdsRequest(
    proxy: CodeReviewServiceProxy,
    project: ProjectIdentifier?,
    mergeRequestId: String,
    externalIssueIds: List<String>?,
    issueIds: List<String>
): List<TargetStatusForLinkedIssue> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)
    val projectValue = context.field("project")
    val projectNode = ObjectNode(projectValue.factory)
    val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
    // A null project leaves projectNode empty, but sink still receives it.
    if (project != null) {
        serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
    }
    projectValue.sink(projectNode)
    context.put("mergeRequestId", mergeRequestId)
    val issueIdsNode = ArrayNode(context.factory)
    // The array is attached first and filled in place, so an empty issueIds list still sends an
    // empty array.
    context.node.replace("issueIds", issueIdsNode)
    val issueIdsContext = JsonArrayBuilderContext(issueIdsNode, context.factory, context.mapper)
    for (issueId in issueIds) {
        issueIdsContext.add(issueId)
    }
    // Null and empty differ here. Null skips both the flag check and the externalIssueIds field.
    // An empty list still calls requireApiFlag and sends an empty array.
    if (externalIssueIds != null) {
        // External issue ids are only sent once the ExternalIssues flag is confirmed
        requireApiFlag(CommonIssueFlags.ExternalIssues, proxy.apiService)
        val externalIssueIdsNode = ArrayNode(context.factory)
        context.node.replace("externalIssueIds", externalIssueIdsNode)
        val externalIssueIdsContext = JsonArrayBuilderContext(externalIssueIdsNode, context.factory, context.mapper)
        for (externalIssueId in externalIssueIds) {
            externalIssueIdsContext.add(externalIssueId)
        }
    }
    val wrapper = JsonObjectWrapper(node)
    return proxy.apiService.call("CodeReviewService", "getAutoUpdateTargetIssueStatusIds", wrapper, true, null, ::autoUpdateTargetIssueStatusIdsParser)
}
