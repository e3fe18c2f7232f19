/*
 * Sends a deleteRole call to PermissionEditor through the given service, with a JSON object that
 * holds only the role id.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.jsonObject

internal suspend fun deleteRoleResult(service: ApiService, roleId: String) {
    val __wrapper = jsonObject {
    putString("roleId", roleId)
    }
    ApiService.call(service, "PermissionEditor", "deleteRole", __wrapper, true)
}
