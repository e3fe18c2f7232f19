/*
 * Asks the Subscriptions service to request missing rights for the channel subscription with the
 * given id. The id is sent as the body's only field, and nothing is returned.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public suspend fun SubscriptionsProxy.requestMissingRightsForChannelSubscription(id: String) {
    decorator.execute {
        // Request body: { "id": id }
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "id", id, node)
        // No parser is passed here, so the reply is not read.
        service.call("Subscriptions", "requestMissingRightsForChannelSubscription", wrapper, true)
    }
}
