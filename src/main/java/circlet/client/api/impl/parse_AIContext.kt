/*
 * Builds an AIContext whose only field, details, is null when absent. Otherwise the registry
 * deserializes it as AIContextDetails, and a null result throws.
 */
package circlet.client.api.impl

import circlet.client.api.AIContext
import circlet.client.api.AIContextDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_AIContext(reader: JsonElement, context: CallContext): AIContext {
    val json = reader as JsonObject
    return AIContext(
        details = getElement("details", json)?.let { context.registry.deserialize<AIContextDetails>(it.asObject(), context, "AIContextDetails")!! }
    )
}
