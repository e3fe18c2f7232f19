/*
 * Rebuilds a ProjectCollaboratorsRecord from JSON. id and arenaId are read as text. The two
 * required arrays become lists of references, TD_MemberProfile for profiles and TD_Team for teams,
 * each element resolved through the registry's deserializeRef in array order.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectCollaboratorsRecord(reader: JsonElement, context: CallContext): ProjectCollaboratorsRecord {
    val json = reader as JsonObject
    // All four entries are required. Each array element goes through deserializeRef with a lambda
    // that deserializes it under the matching type name, and a null result throws. For example, an
    // array of three profile elements yields a list of three references in the same order.
    return ProjectCollaboratorsRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        collaboratorsProfiles = getElement("collaboratorsProfiles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        collaboratorsTeams = getElement("collaboratorsTeams", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } }
    )
}
