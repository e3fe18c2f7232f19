/*
 * Builds ProfileNavBarProjects from an arenaId, an id, a projects reference array, an archived
 * flag and an optional temporaryId.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProfileNavBarProjects
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileNavBarProjects(reader: JsonElement, context: CallContext): ProfileNavBarProjects {
    val json = reader as JsonObject
    // Each project element is resolved by deserializeRef with a PR_Project lambda, keeping the
    // array order. archived must be present and boolean, while a missing temporaryId gives null.
    return ProfileNavBarProjects(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projects = getElement("projects", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! } },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
