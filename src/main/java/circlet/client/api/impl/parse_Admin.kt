/*
 * Always returns the ProjectTeamRole.Admin singleton and ignores the JSON and the context.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTeamRole
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_Admin(reader: JsonElement, context: CallContext): ProjectTeamRole.Admin {
    return ProjectTeamRole.Admin
}
