/*
 * Builds a new ProjectMemberRoleApi on every call; the JSON content plays no part in the result.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectMemberRoleApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ProjectMemberRoleApi(reader: JsonElement, context: CallContext): ProjectMemberRoleApi {
    return ProjectMemberRoleApi()
}
