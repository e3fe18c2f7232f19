/*
 * Builds a DryRunResult from a JSON object holding four required arrays: teams, projects and
 * locations become lists of references, and records stays a list of texts.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PR_Project
import circlet.client.api.TD_Location
import circlet.client.api.TD_Team
import circlet.client.api.td.DryRunResult
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseDryRunResult(reader: JsonElement, context: CallContext): DryRunResult {
    val json = reader as JsonObject
    // Each of the three reference lists uses deserializeRef with a lambda that reads the element
    // as a full object of its type; a missing key or a null reference throws NullPointerException.
    // For example, {"teams":[],"projects":[],"locations":[],"records":["a"]} gives three empty
    // lists and a one-item records list.
    return DryRunResult(
        teams = getElement("teams", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        projects = getElement("projects", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! } },
        locations = getElement("locations", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! } },
        records = getElement("records", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
