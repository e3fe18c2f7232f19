/*
 * Builds a TeamIdentifier.Name from the required name text in a JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Name(reader: JsonElement, context: CallContext): TeamIdentifier.Name {
    val json = reader as JsonObject
    // Throws when the name key is absent.
    return TeamIdentifier.Name(
        name = getElement("name", json)!!.let { it.asValue().asText() }
    )
}
