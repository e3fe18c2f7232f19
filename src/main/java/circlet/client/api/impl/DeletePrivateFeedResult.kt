package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Sends "deletePrivateFeed" with a body holding only "id"; no reply is parsed.
 */
internal class DeletePrivateFeedResult internal constructor(
    private val proxy: SubscriptionsProxy,
    private val feedId: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory)
        // writes "id" into the body and wraps it
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(objectNode, factory, objectMapper), "id", feedId, objectNode)
        // call is used because this call returns nothing to parse.
        proxy.service.call(
            "Subscriptions",
            "deletePrivateFeed",
            wrapper,
            true
        )
    }
}
