/*
 * Reads a ProjectHitDetails whose required "ref" entry is resolved through the registry as a
 * PR_Project reference.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProjectHitDetails(reader: JsonElement, context: CallContext): ProjectHitDetails {
    val json = reader as JsonObject
    // A missing ref or a null resolution throws.
    return ProjectHitDetails(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}
