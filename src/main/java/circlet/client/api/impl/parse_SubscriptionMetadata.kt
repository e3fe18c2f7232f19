/*
 * Builds SubscriptionMetadata from a required channel reference and two required text fields. The
 * channel goes through deserializeRef with a fallback lambda that deserializes the element as a
 * full M2ChannelRecord via the registry.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.client.api.apps.SubscriptionMetadata
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SubscriptionMetadata(reader: JsonElement, context: CallContext): SubscriptionMetadata {
    val json = reader as JsonObject
    // The lambda uses its own context argument c rather than the outer context. Both the lambda's
    // result and the resolved reference are forced non-null.
    return SubscriptionMetadata(
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        subscription = getElement("subscription", json)!!.let { it.asValue().asText() },
        subscriptionName = getElement("subscriptionName", json)!!.let { it.asValue().asText() }
    )
}
