/*
 * Builds a request object with the role id and a nested profile object, then sends it to the
 * PermissionEditor service's addRoleMember function.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService

internal suspend fun addRoleMemberResult(roleId: String, profile: ProfileIdentifier) {
    val __wrapper = __node {
    __put("roleId", roleId)
    childObjectOrNull("profile") {
        // serialization of the concrete identifier type
        when(profile) {
        else -> TODO()
        }
    } 
    }
    ApiService.call("PermissionEditor", "addRoleMember", __wrapper, true)
}
