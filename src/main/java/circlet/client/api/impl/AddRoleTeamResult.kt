/*
 * Builds a request object with the role id and a nested team object, then sends it to the
 * PermissionEditor service's addRoleTeam function.
 */
package circlet.client.api.impl

import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.ApiService

internal suspend fun addRoleTeamResult(roleId: String, team: TeamIdentifier) {
    val __wrapper = __node {
    __put("roleId", roleId)
    childObjectOrNull("team") {
        // serialization of the concrete identifier type
        when(team) {
        else -> TODO()
        }
    } 
    }
    ApiService.call("PermissionEditor", "addRoleTeam", __wrapper, true)
}
