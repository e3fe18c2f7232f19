/*
 * Reads an ExtendedType from a JSON object with a required key and name, an optional description,
 * and a scopeType stored as the name of an ExtendedTypeScopeType constant.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExtendedType(reader: JsonElement, context: CallContext): ExtendedType {
    val json = reader as JsonObject
    // scopeType is resolved with valueOf, so text that matches no constant throws
    // IllegalArgumentException.
    return ExtendedType(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        scopeType = getElement("scopeType", json)!!.let { ExtendedTypeScopeType.valueOf(it.asValue().asText()) }
    )
}
