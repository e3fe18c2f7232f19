/*
 * Builds a CallSharedContent from a required kind, a required extId text and an optional project.
 * kind is mapped with CallSharedContentKind.valueOf, and project is a reference resolved by
 * deserializeRef as PR_Project.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.telekom.CallSharedContent
import circlet.client.api.telekom.CallSharedContentKind
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CallSharedContent(reader: JsonElement, context: CallContext): CallSharedContent {
    val json = reader as JsonObject
    // kind must exactly match a constant name, or valueOf throws. project alone may be absent,
    // giving null, but a present project that resolves to null throws.
    return CallSharedContent(
        kind = getElement("kind", json)!!.let { CallSharedContentKind.valueOf(it.asValue().asText()) },
        extId = getElement("extId", json)!!.let { it.asValue().asText() },
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}
