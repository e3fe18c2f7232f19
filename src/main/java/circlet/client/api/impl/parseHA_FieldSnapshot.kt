/*
 * Builds an HA_FieldSnapshot from a JSON object with a required name and an optional value.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_FieldSnapshot
import circlet.platform.api.httpApi.HA_ValueSnapshot
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseHA_FieldSnapshot(reader: JsonElement, context: CallContext): HA_FieldSnapshot {
    val json = reader as JsonObject
    // value is deserialized by the registry as HA_ValueSnapshot; an absent key gives null, while a
    // present value that the registry returns as null throws NullPointerException.
    return HA_FieldSnapshot(
        name = getElement("name", json)!!.asValue().asText2(),
        value = getElement("value", json)?.let { context.registry.deserialize<HA_ValueSnapshot>(it.asObject(), context, "HA_ValueSnapshot")!! }
    )
}
