/*
 * Parses an API enum description. The id, the name and a list of value names are required text.
 * The deprecation and experimental notes are optional objects deserialized through the registry by
 * type name.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.httpApi.HA_Experimental
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads an HA_Enum in the form serializeHA_Enum writes it.
 */
suspend fun parse_HA_Enum(reader: JsonElement, context: CallContext): HA_Enum {
    val json = reader as JsonObject
    // values must be a JSON array of text: for ["A","B"] the list is ["A","B"], and an empty array
    // gives an empty list. An absent deprecation or experimental key leaves that field null.
    return HA_Enum(
        id = getElement("id", json)!!.asValue().asText(),
        name = getElement("name", json)!!.asValue().asText(),
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        deprecation = getElement("deprecation", json)?.let { context.registry.deserialize<HA_Deprecation>(it.asObject(), context, "HA_Deprecation")!! },
        experimental = getElement("experimental", json)?.let { context.registry.deserialize<HA_Experimental>(it.asObject(), context, "HA_Experimental")!! }
    )
}
