/*
 * Sends the Subscriptions deletePrivateFeedFromOnboarding request. The body is a single object
 * holding an "id" field filled from feedId.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class DeletePrivateFeedFromOnboardingResult internal constructor(
    private val proxy: SubscriptionsProxy,
    private val feedId: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory)
        // writes "id" into the body and wraps it
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(objectNode, factory, objectMapper), "id", feedId, objectNode)
        // call is used instead of callWithParser, so no reply is parsed and invoke returns Unit.
        proxy.service.call(
            "Subscriptions",
            "deletePrivateFeedFromOnboarding",
            wrapper,
            true
        )
    }
}
