/*
 * Builds an OpenEnumCFInputValue whose optional enumValueIdentifier is parsed by
 * parseCFEnumValueIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.type.OpenEnumCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_OpenEnumCFInputValue(reader: JsonElement, context: CallContext): OpenEnumCFInputValue {
    val json = reader as JsonObject
    // Without the key the identifier is null. The helper receives only the element and not the
    // context.
    return OpenEnumCFInputValue(
        enumValueIdentifier = getElement("enumValueIdentifier", json)?.let { parseCFEnumValueIdentifier(it) }
    )
}
