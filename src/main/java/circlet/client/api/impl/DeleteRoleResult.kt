package circlet.client.api.impl

import circlet.platform.client.ApiService

internal suspend fun deleteRoleResult(roleId: String) {
    val __wrapper = __node {
    // Only the role id is sent to identify the role.
    __put("roleId", roleId)
    }
    ApiService.call("PermissionEditor", "deleteRole", __wrapper, true)
}
