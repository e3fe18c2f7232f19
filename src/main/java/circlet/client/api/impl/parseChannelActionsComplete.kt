/*
 * Reads a ChannelActionsComplete, whose only field is a list of ChannelActionDescription records
 * deserialized one by one by the registry.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseChannelActionsComplete(reader: JsonElement, context: CallContext): ChannelActionsComplete {
    val json = reader as JsonObject
    // The actions key is required and must hold a JSON array. An empty array yields an empty list,
    // and a null from the registry throws.
    return ChannelActionsComplete(
        actions = getElement("actions", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ChannelActionDescription>(it.asObject(), context, "ChannelActionDescription")!! } }
    )
}
