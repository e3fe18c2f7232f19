/*
 * Sends the Subscriptions service a list of event type codes and returns the list that
 * parseEventTypes builds from the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun SubscriptionsProxy.subscriptionEventTypes(eventTypesCodes: List<String>): List<*> {
    return decorator.execute {
        // Request body: { "eventTypesCodes": [ ... ] }
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)
        val arrayFactory = builder.factory
        val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        // The array node is attached to the body before it is filled, so the strings added below
        // end up in the body that is sent.
        builder.node.replace("eventTypesCodes", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, arrayFactory, builder.mapper)
        // An empty list still sends the field, as an empty array.
        for (code in eventTypesCodes) {
            arrayBuilder.addString(code)
        }
        val wrapper = JsonObjectWrapper(node)
        service.callNotNull("Subscriptions", "subscriptionEventTypes", wrapper, true, null, ::parseEventTypes)
    }
}
