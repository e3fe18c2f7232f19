/*
 * Reads an HA_Type by its "className", and only "Primitive" is known.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Primitive
import circlet.platform.api.httpApi.HA_Type
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads an HA_Type in the form serializeHA_Type writes it: the kind under "className".
 */
@Suppress("UNUSED_PARAMETER")
suspend fun parse_HA_Type(reader: JsonElement, context: CallContext): HA_Type {
    val json = reader as JsonObject
    // The "primitive" text must equal an HA_Primitive constant name exactly, or valueOf throws
    // IllegalArgumentException. A missing or unknown className fails through error(), with the
    // name in the message.
    return when (val className = getElement("className", json)?.asValue()?.asText()) {
        "Primitive" -> HA_Type.Primitive(HA_Primitive.valueOf(getElement("primitive", json)!!.asValue().asText()))
        else -> error("unknown HA_Type kind: $className")
    }
}
