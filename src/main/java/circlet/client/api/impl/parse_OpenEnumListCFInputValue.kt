/*
 * Builds an OpenEnumListCFInputValue by mapping the required enumValueIdentifiers array through
 * parseCFEnumValueIdentifier, in order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.type.OpenEnumListCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_OpenEnumListCFInputValue(reader: JsonElement, context: CallContext): OpenEnumListCFInputValue {
    val json = reader as JsonObject
    // Unlike the single-value parser, this one requires the key. An empty array is accepted and
    // gives an empty list.
    return OpenEnumListCFInputValue(
        enumValueIdentifiers = getElement("enumValueIdentifiers", json)!!.let { (it as JsonArray).elements().map { parseCFEnumValueIdentifier(it) } }
    )
}
