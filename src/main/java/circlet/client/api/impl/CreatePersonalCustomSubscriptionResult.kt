/*
 * Builds and sends a createPersonalCustomSubscription request, and parses replies to it into a
 * single subscription. The top-level function is a plain parser that delegates to
 * parseSubscription. The class is a suspending no-argument function. Invoking it assembles a
 * Jackson ObjectNode body with profile, name, feed and subscription fields. It then passes the
 * wrapped body to the service's v2 call together with a CreatePersonalCustomSubscriptionParser.
 * The profile and the subscription are each serialized into their own nested node before being
 * attached under the root object.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun createPersonalCustomSubscriptionResult(topElement: JsonElement, context: CallContext) =
    parseSubscription(topElement, context)

internal class CreatePersonalCustomSubscriptionResult internal constructor(
    private val proxy: SubscriptionsProxy,
    private val name: String?,
    private val feed: String?,
    private val identifier: ProfileIdentifier?,
    private val subscription: CustomGenericSubscriptionIn?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return execRequest()
    }

    private suspend fun execRequest(): Any? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory)
        val context_0 = JsonBuilderContext(objectNode, factory, objectMapper)
        // The profile gets its own node, which is attached through the field's sink. When
        // identifier is null, nothing is serialized into that node before it is sunk.
        val fLeaf = context_0.field("profile")
        run {
            val sourceNode = CommonHelpers.newObjectNode(fLeaf.mapper, fLeaf.mapper)
            val context_1 = JsonBuilderContext(sourceNode, fLeaf.mapper, fLeaf.mapper)
            if (identifier != null) serializeProfileIdentifier(identifier, context_1, proxy.service.serializationRegistry)
            fLeaf.sink(sourceNode)
        }
        // Both name and feed are nullable and reach putValue unchanged.
        context_0.putValue("name", name)
        context_0.putValue("feed", feed)
        // Unlike the profile, this nested node is not sunk directly. The sink, the node and the
        // root all go to buildJsonObjectWrapper, whose result becomes the request body.
        val fLeaf_2 = context_0.field("subscription")
        val wrapper = run {
            val sourceNode_4 = CommonHelpers.newObjectNode(fLeaf_2.mapper, fLeaf_2.mapper)
            val context_3 = JsonBuilderContext(sourceNode_4, fLeaf_2.mapper, fLeaf_2.mapper)
            if (subscription != null) serializeCustomGenericSubscriptionIn(subscription, context_3, proxy.service.serializationRegistry)
            // hands the nested node to the "subscription" field and wraps the whole request
            JsonRequestWrapper.buildJsonObjectWrapper(fLeaf_2.sink, sourceNode_4, objectNode)
        }
        return proxy.service.v2(
            "Subscriptions",
            "createPersonalCustomSubscription",
            wrapper,
            true,
            CreatePersonalCustomSubscriptionParser()
        )
    }
}
