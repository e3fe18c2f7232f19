/*
 * Sends the Issues service's "updateIssueParents" call. Its JSON arguments hold the target issue
 * as a nested object and the parents as an array of identifier objects.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.updateIssueParentsResult(issue: IssueIdentifier?, parents: List<IssueIdentifier.Id>): Unit {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    val issueContext = context.field("issue")
    val issueFactory = issueContext.factory
    val issueNode = ObjectNode(issueFactory)
    val issueBuilder = JsonBuilderContext(issueNode, issueFactory, issueContext.mapper)
    // A null issue still produces an empty "issue" object.
    if (issue != null) {
        writeIssueIdentifier(issue, issueBuilder, service.serializationRegistry)
    }
    issueContext.consumer(issueNode)

    // Unlike the single-object fields, the array is attached directly to the root node before it
    // is filled, so later writes into parentsNode land in the request.
    val parentsFactory = context.factory
    val parentsNode = ArrayNode(parentsFactory)
    context.node.set<JsonNode>("parents", parentsNode)
    val parentsContext = JsonArrayBuilderContext(parentsNode, parentsFactory, context.mapper)
    // Each parent gets its own element context and fresh ObjectNode. An empty list sends an empty
    // array, so listOf() gives "parents": [].
    for (parent in parents) {
        val parentContext = parentsContext.element()
        val parentFactory = parentContext.factory
        val parentNode = ObjectNode(parentFactory)
        writeIssueIdentifier(parent, JsonBuilderContext(parentNode, parentFactory, parentContext.mapper),
            service.serializationRegistry)
        parentContext.consumer(parentNode)
    }
    val wrappedArguments = JsonObjectWrapper(node)

    service.callDefaults("Issues", "updateIssueParents", wrappedArguments, true)
}
