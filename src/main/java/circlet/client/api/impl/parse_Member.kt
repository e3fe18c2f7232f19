/*
 * Returns ProjectTeamRole.Member itself without reading the JSON or the context, so every input
 * yields the same value.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTeamRole
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_Member(reader: JsonElement, context: CallContext): ProjectTeamRole.Member {
    return ProjectTeamRole.Member
}
