/*
 * Turns a JSON object into an EnumValueData with an optional id, a required value and an optional
 * principal that is handed to the registry for deserialization.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipalDetails
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeEnumValueData writes; the principal names its own class.
suspend fun parse_EnumValueData(reader: JsonElement, context: CallContext): EnumValueData {
    val json = reader as JsonObject
    // Only value is mandatory. A missing id or principal becomes null, while a present principal
    // that the registry returns null for fails at !!.
    return EnumValueData(
        id = getElement("id", json)?.let { it.asValue().asText2() },
        value = getElement("value", json)!!.asValue().asText2(),
        principal = getElement("principal", json)?.let { context.registry.deserialize<CPrincipalDetails>(it.asObject(), context, "CPrincipalDetails")!! }
    )
}
