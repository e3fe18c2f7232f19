/*
 * Reads an ExtendedTypeKey from a JSON object. key is taken as text, and the scope element is
 * passed to parse_ExtendedTypeScope, which receives no call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedTypeKey
import circlet.platform.api.customFields.ExtendedTypeScope
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExtendedTypeKey(reader: JsonElement, context: CallContext): ExtendedTypeKey {
    val json = reader as JsonObject
    // Both keys are required and fail at !! when absent.
    return ExtendedTypeKey(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        scope = getElement("scope", json)!!.let { parse_ExtendedTypeScope(it) }
    )
}
