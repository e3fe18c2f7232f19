/*
 * Builds GoToEverythingItemProjectDetails from a project, two match flags, a channel reference and
 * an access level.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItemProjectDetails
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToEverythingItemProjectDetails(reader: JsonElement, context: CallContext): GoToEverythingItemProjectDetails {
    val json = reader as JsonObject
    // The channel goes through deserializeRef, but the project is deserialized directly from an
    // inline object under the PR_Project name, so it must be a JSON object here. access must match
    // an M2.Access constant name, or valueOf throws IllegalArgumentException.
    return GoToEverythingItemProjectDetails(
        project = getElement("project", json)!!.let { context.registry.deserialize<PR_Project>(it.asObject(), context, "PR_Project")!! },
        keyMatch = getElement("keyMatch", json)!!.let { it.asValue().asBoolean() },
        nameMatch = getElement("nameMatch", json)!!.let { it.asValue().asBoolean() },
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        access = getElement("access", json)!!.let { M2.Access.valueOf(it.asValue().asText()) }
    )
}
