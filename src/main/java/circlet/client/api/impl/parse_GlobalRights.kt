/*
 * Reads a GlobalRights object whose rights key must hold a JSON array of text values.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRights
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_GlobalRights(reader: JsonElement, context: CallContext): GlobalRights {
    val json = reader as JsonObject
    // For {"rights":["a","b"]} the list is ["a","b"]. A rights value that is not an array fails
    // the JsonArray cast.
    return GlobalRights(
        rights = getElement("rights", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
