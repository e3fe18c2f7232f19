/*
 * Builds GoToEverythingItemProjectData from a project reference and three required booleans: key
 * match, name match and starred. The project is resolved through deserializeRef with an inline
 * PR_Project fallback.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToEverythingItemProjectData(reader: JsonElement, context: CallContext): GoToEverythingItemProjectData {
    val json = reader as JsonObject
    // No key is optional here, so a missing one, or a null from deserializeRef, throws
    // NullPointerException.
    return GoToEverythingItemProjectData(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        keyMatch = getElement("keyMatch", json)!!.let { it.asValue().asBoolean() },
        nameMatch = getElement("nameMatch", json)!!.let { it.asValue().asBoolean() },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() }
    )
}
