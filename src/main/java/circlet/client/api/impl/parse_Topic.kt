/*
 * Turns a JSON object into a Topic. Identifiers, name and the archived flag are read directly,
 * while "parent" and "project" are resolved through the registry's deserializeRef, each with a
 * lambda that deserializes a full object of that type by name.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.Topic
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Topic(reader: JsonElement, context: CallContext): Topic {
    val json = reader as JsonObject
    // Here temporaryId is required, whereas ToggleableOrderableStateRecord lets it be absent.
    // parent and project are optional: an absent key gives null, but a key that is present and
    // resolves to null throws at the !!.
    return Topic(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        temporaryId = getElement("temporaryId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        parent = getElement("parent", json)?.let { context.registry.deserializeRef<Topic>(it, context) { el, c -> c.registry.deserialize<Topic>(el.asObject(), c, "Topic")!! }!! },
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
