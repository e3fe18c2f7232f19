/*
 * Reads the optional text field team into a TeamCFInputValue; the context is unused.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.TeamCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TeamCFInputValue(reader: JsonElement, context: CallContext): TeamCFInputValue {
    // Without a team element the field is null.
    val json = reader as JsonObject
    return TeamCFInputValue(
        team = getElement("team", json)?.let { it.asValue().asText() }
    )
}
