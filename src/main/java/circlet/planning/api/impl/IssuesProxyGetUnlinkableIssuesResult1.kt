/*
 * Builds a JSON request object holding two arrays, issues and issuesToLinkTo. Each array holds one
 * serialized issue-id object per input id, in list order. The object is sent as the
 * Issues.getUnlinkableIssues call, and the reply is decoded by unlinkableIssuesParser. An empty
 * input list still produces an empty array.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultMapper

internal suspend fun getUnlinkableIssuesResult(
    proxy: IssuesProxy,
    issues: List<IssueIdentifier.Id>,
    issuesToLinkTo: List<IssueIdentifier.Id>
): List<IssueIdentifier.Id> {
    // Every node in this request comes from this one factory, through the contexts built on it.
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultMapper)

    val issuesNode = ArrayNode(context.factory)
    // The array is attached before it is filled, and items added through the array context end up
    // in this same node.
    context.node.replace("issues", issuesNode)
    val issuesContext = JsonArrayBuilderContext(issuesNode, context.factory, context.mapper)
    for (element in issues) {
        val item = issuesContext.item()
        val itemNode = ObjectNode(item.factory)
        element.serializeIssueId(
            JsonBuilderContext(itemNode, item.factory, item.mapper),
            proxy.service.serializationRegistry
        )
        // Each id gets its own object node, which goes to the array only after the id has been
        // serialized into it.
        item.consumer(itemNode)
    }

    // The second array follows the same steps as the first, under its own key.
    val issuesToLinkToNode = ArrayNode(context.factory)
    context.node.replace("issuesToLinkTo", issuesToLinkToNode)
    val issuesToLinkToContext = JsonArrayBuilderContext(issuesToLinkToNode, context.factory, context.mapper)
    for (element in issuesToLinkTo) {
        val item = issuesToLinkToContext.item()
        val itemNode = ObjectNode(item.factory)
        element.serializeIssueId(
            JsonBuilderContext(itemNode, item.factory, item.mapper),
            proxy.service.serializationRegistry
        )
        item.consumer(itemNode)
    }

    return proxy.service.call(
        "Issues",
        "getUnlinkableIssues",
        JsonObjectWrapper(node),
        true,
        ::unlinkableIssuesParser
    )
}
