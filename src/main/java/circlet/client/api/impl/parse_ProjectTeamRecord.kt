/*
 * Builds a ProjectTeamRecord from a JSON object. The type key is mapped to a ProjectTeamType by
 * its enum name. The teams, memberRefs and team fields are resolved as registry references, each
 * with a lambda that deserializes a full object of the named type. The id, type and arenaId fields
 * are required.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.ProjectTeamType
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectTeamRecord(reader: JsonElement, context: CallContext): ProjectTeamRecord {
    val json = reader as JsonObject
    // The type field uses Enum.valueOf, so a name that matches no ProjectTeamType constant throws
    // IllegalArgumentException. The teams and memberRefs lists keep array order and are null only
    // when getElement returns null. Any single element whose reference resolves to null throws
    // NullPointerException.
    return ProjectTeamRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        type = getElement("type", json)!!.let { ProjectTeamType.valueOf(it.asValue().asText()) },
        teams = getElement("teams", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        memberRefs = getElement("memberRefs", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<ProjectTeamMemberRecord>(it, context) { el, c -> c.registry.deserialize<ProjectTeamMemberRecord>(el.asObject(), c, "ProjectTeamMemberRecord")!! }!! } },
        team = getElement("team", json)?.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
