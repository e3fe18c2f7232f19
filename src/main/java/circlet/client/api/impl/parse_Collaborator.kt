/*
 * Ignores both the JSON element and the call context, and always returns
 * ProjectTeamRole.Collaborator.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTeamRole
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_Collaborator(reader: JsonElement, context: CallContext): ProjectTeamRole.Collaborator {
    return ProjectTeamRole.Collaborator
}
