/*
 * Reads a ProjectEvent from two required entries. "meta" is deserialized by the registry as a
 * "KMetaMod" object, and "project" is resolved as a PR_Project reference.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.PR_Project
import circlet.client.api.subscriptions.ProjectEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProjectEvent(reader: JsonElement, context: CallContext): ProjectEvent {
    val json = reader as JsonObject
    // A missing entry or a null registry result throws, so no partial event is built.
    return ProjectEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}
