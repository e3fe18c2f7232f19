/*
 * Decodes a SubscriptionDefinition with a required name and a required subscription object. The
 * registry deserializes the subscription as CustomGenericSubscriptionIn.
 */
package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDefinition
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SubscriptionDefinition(reader: JsonElement, context: CallContext): SubscriptionDefinition {
    val json = reader as JsonObject
    // Both fields are forced with !!, so an absent key or a null registry result throws instead of
    // producing a partial definition.
    return SubscriptionDefinition(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        subscription = getElement("subscription", json)!!.let { context.registry.deserialize<CustomGenericSubscriptionIn>(it.asObject(), context, "CustomGenericSubscriptionIn")!! }
    )
}
