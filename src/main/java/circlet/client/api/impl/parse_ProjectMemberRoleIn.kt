/*
 * Returns the single ProjectMemberRoleIn object whatever JSON is passed.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectMemberRoleIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ProjectMemberRoleIn(reader: JsonElement, context: CallContext): ProjectMemberRoleIn {
    return ProjectMemberRoleIn
}
