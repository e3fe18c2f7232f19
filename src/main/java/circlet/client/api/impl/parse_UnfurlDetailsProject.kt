/*
 * Reads UnfurlDetailsProject from a required project reference, resolved via deserializeRef as
 * PR_Project, and an optional strikeThrough flag.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.UnfurlDetailsProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsProject(reader: JsonElement, context: CallContext): UnfurlDetailsProject {
    val json = reader as JsonObject
    // The project is resolved before strikeThrough is read, so a bad project reference fails the
    // call even when the flag is well formed.
    return UnfurlDetailsProject(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        strikeThrough = getElement("strikeThrough", json)?.let { it.asValue().asBoolean() }
    )
}
