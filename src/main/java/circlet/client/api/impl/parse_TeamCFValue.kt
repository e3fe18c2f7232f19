/*
 * Parses a TeamCFValue whose single optional team field is resolved through the registry's
 * deserializeRef, with a lambda that deserializes an inline TD_Team object.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.client.api.fields.type.TeamCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_TeamCFValue(reader: JsonElement, context: CallContext): TeamCFValue {
    // If team is missing the result holds null; if it is present but resolves to null, the !!
    // throws.
    val json = reader as JsonObject
    return TeamCFValue(
        team = getElement("team", json)?.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! }
    )
}
