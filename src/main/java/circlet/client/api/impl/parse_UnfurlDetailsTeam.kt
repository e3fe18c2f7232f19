/*
 * Builds UnfurlDetailsTeam from a required team reference, resolved via deserializeRef as TD_Team,
 * and an optional strikeThrough flag.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.client.api.UnfurlDetailsTeam
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsTeam(reader: JsonElement, context: CallContext): UnfurlDetailsTeam {
    val json = reader as JsonObject
    // strikeThrough has three outcomes: true, false, or null when the key is absent. The team has
    // no null case.
    return UnfurlDetailsTeam(
        team = getElement("team", json)!!.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        strikeThrough = getElement("strikeThrough", json)?.let { it.asValue().asBoolean() }
    )
}
