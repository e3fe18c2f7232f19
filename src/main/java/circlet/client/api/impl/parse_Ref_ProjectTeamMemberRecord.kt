/*
 * Turns a JSON element into a non-null ProjectTeamMemberRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ProjectTeamMemberRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full ProjectTeamMemberRecord by type name. The trailing !! throws on a
 * null reference.
 */
suspend fun parse_Ref_ProjectTeamMemberRecord(reader: JsonElement, context: CallContext): Ref<ProjectTeamMemberRecord> =
    context.registry.deserializeRef<ProjectTeamMemberRecord>(reader, context) { el, c -> c.registry.deserialize<ProjectTeamMemberRecord>(el.asObject(), c, "ProjectTeamMemberRecord")!! }!!
