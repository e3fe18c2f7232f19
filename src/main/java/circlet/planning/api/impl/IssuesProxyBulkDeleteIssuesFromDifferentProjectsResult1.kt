/*
 * Sends the Issues service's bulkDeleteIssuesFromDifferentProjects call with a body holding only
 * an "issues" array of the given id strings, copied in list order.
 */
package circlet.planning.api.impl

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun IssuesProxy.bulkDeleteIssuesFromDifferentProjectsResult1(
    ids: List<String>
) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    val arrayFactory = context.factory
    val issuesNode = ArrayNode(arrayFactory)
    // The array is attached before filling, so added ids show through the same node. For ids
    // ["A","B"] the body is {"issues":["A","B"]}, and an empty list sends an empty array.
    context.node.replace("issues", issuesNode)
    val issuesContext = JsonArrayBuilderContext(issuesNode, arrayFactory, context.mapper)
    for (id in ids) {
        issuesContext.add(id)
    }

    val wrapper = JsonObjectWrapper(node)
    service.call("Issues", "bulkDeleteIssuesFromDifferentProjects", wrapper, true)
}
