/*
 * Reads an HA_Parameter from an object whose field is an HA_Field record and whose optional flag
 * is a JSON boolean.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Field
import circlet.platform.api.httpApi.HA_Parameter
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

suspend fun parseHaParameter(reader: JsonElement, context: CallContext): HA_Parameter {
    val json = reader as JsonObject
    // Both properties are required, so a missing one fails at its !!. The field object is
    // deserialized by the registry under the name "HA_Field".
    return HA_Parameter(
        field = getElement("field", json)!!.let { context.registry.deserialize<HA_Field>(it.asObject(), context, "HA_Field")!! },
        optional = getElement("optional", json)!!.asValue().asBoolean()
    )
}
