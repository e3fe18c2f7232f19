/*
 * Builds a ProfileListCFInputValue from a required profiles array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.type.ProfileListCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileListCFInputValue(reader: JsonElement, context: CallContext): ProfileListCFInputValue {
    val json = reader as JsonObject
    // Each array element is handed to parseProfileIdentifier without the context. The resulting
    // list keeps the array order, and an empty array gives an empty list.
    return ProfileListCFInputValue(
        profiles = getElement("profiles", json)!!.let { (it as JsonArray).elements().map { parseProfileIdentifier(it) } }
    )
}
