/*
 * Parses a TeamCFFilter whose values list is built by asking the registry to deserialize each
 * array element as a TeamCFInputValue.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.TeamCFFilter
import circlet.client.api.fields.type.TeamCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TeamCFFilter(reader: JsonElement, context: CallContext): TeamCFFilter {
    // The values array is required and each element must be an object; an empty array yields an
    // empty list.
    val json = reader as JsonObject
    return TeamCFFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<TeamCFInputValue>(it.asObject(), context, "TeamCFInputValue")!! } }
    )
}
