/*
 * Builds a new ProjectAdminRoleApi on every call; the JSON content plays no part in the result.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectAdminRoleApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ProjectAdminRoleApi(reader: JsonElement, context: CallContext): ProjectAdminRoleApi {
    return ProjectAdminRoleApi()
}
