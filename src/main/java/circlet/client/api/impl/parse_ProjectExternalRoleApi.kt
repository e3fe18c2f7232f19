/*
 * Builds a new ProjectExternalRoleApi on every call; the JSON content plays no part in the result.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectExternalRoleApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ProjectExternalRoleApi(reader: JsonElement, context: CallContext): ProjectExternalRoleApi {
    return ProjectExternalRoleApi()
}
