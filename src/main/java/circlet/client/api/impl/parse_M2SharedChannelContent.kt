/*
 * Builds M2SharedChannelContent from a JSON object. Plain fields are read as values, and access is
 * mapped onto the M2.Access enum by name. notificationDefaults goes through the registry, and the
 * teams and project references are resolved through deserializeRef with full-object fallbacks.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.PR_Project
import circlet.client.api.TD_Team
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

suspend fun parse_M2SharedChannelContent(reader: JsonElement, context: CallContext): M2SharedChannelContent {
    val json = reader as JsonObject
    // name, group, access, description and notificationDefaults are required. iconId, teams,
    // canEdit and project become null when their keys are absent, so a missing teams key gives
    // null rather than an empty list. M2.Access.valueOf needs the exact constant name and throws
    // IllegalArgumentException for any other text.
    return M2SharedChannelContent(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        group = getElement("group", json)!!.let { it.asValue().asText() },
        access = getElement("access", json)!!.let { M2.Access.valueOf(it.asValue().asText()) },
        description = getElement("description", json)!!.let { it.asValue().asText() },
        iconId = getElement("iconId", json)?.let { it.asValue().asText() },
        notificationDefaults = getElement("notificationDefaults", json)!!.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! },
        teams = getElement("teams", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        canEdit = getElement("canEdit", json)?.let { it.asValue().asBoolean() },
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}
