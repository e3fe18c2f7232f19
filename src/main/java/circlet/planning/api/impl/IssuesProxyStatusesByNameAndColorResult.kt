/*
 * Builds the JSON arguments for the Issues service's "statusesByNameAndColor" call from an
 * optional query string and an optional search expression, sends them with waitForResults set, and
 * returns the node produced by the statusesByNameAndColorElement deserializer.
 */
package circlet.planning.api.impl

import circlet.client.api.search.SearchExpression
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.statusesByNameAndColorResult(query: String?, expression: SearchExpression?): JsonNode? {
    // This check runs before any JSON is built, so if it throws, no request is prepared or sent.
    requireApiFlag(Issues.Flags.IssuesSearchExpression, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putString("query", query)
    // With a null expression no "expression" key is created, because the field context is only
    // requested inside this branch.
    if (expression != null) {
        val expressionContext = context.field("expression")
        val expressionFactory = expressionContext.factory
        val expressionNode = ObjectNode(expressionFactory)
        writeSearchExpression(expression, JsonBuilderContext(expressionNode, expressionFactory, expressionContext.mapper),
            service.serializationRegistry)
        // The nested node is filled completely before it is handed to the field's consumer.
        expressionContext.consumer(expressionNode)
    }
    val wrappedArguments = JsonObjectWrapper(node)

    return service.callNotNullDefaults("Issues", "statusesByNameAndColor", wrappedArguments, waitForResults = true,
        deserializer = statusesByNameAndColorElement())
}
