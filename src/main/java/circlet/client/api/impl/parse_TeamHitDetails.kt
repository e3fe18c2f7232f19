/*
 * Wraps a required TD_Team reference under key ref as TeamHitDetails, resolving it through the
 * registry's deserializeRef with a lambda that deserializes an inline TD_Team object.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.client.api.TeamHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_TeamHitDetails(reader: JsonElement, context: CallContext): TeamHitDetails {
    // A missing ref or a null resolution throws NullPointerException.
    val json = reader as JsonObject
    return TeamHitDetails(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! }
    )
}
