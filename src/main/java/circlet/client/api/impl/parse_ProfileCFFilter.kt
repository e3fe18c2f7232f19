/*
 * Parses a ProfileCFFilter whose required values array is turned, element by element, into
 * ProfileCFInputValue objects.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProfileCFFilter
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileCFFilter(reader: JsonElement, context: CallContext): ProfileCFFilter {
    val json = reader as JsonObject
    // Each element must be an object. The registry deserializes it under the name
    // "ProfileCFInputValue", and a null result throws.
    return ProfileCFFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProfileCFInputValue>(it.asObject(), context, "ProfileCFInputValue")!! } }
    )
}
