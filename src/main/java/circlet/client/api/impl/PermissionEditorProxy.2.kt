package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PermissionEditor
import circlet.client.api.ProfileIdentifier
import circlet.client.api.RoleDTO
import circlet.client.api.td.TeamIdentifier

/**
 * Each method forwards to a top-level function that builds the request body and sends it to the
 * remote "PermissionEditor" service. The proxy itself keeps no state, so calls suspend until the
 * remote call finishes.
 */
class PermissionEditorProxy : PermissionEditor {

    override suspend fun addRoleMember(roleId: String, profile: ProfileIdentifier) {
        return addRoleMemberResult(roleId, profile)
    }

    override suspend fun addRoleTeam(roleId: String, team: TeamIdentifier) {
        return addRoleTeamResult(roleId, team)
    }

    override suspend fun createRole(contextIdentifier: PermissionContextIdentifier, name: String): RoleDTO {
        return createRoleResult(contextIdentifier, name)
    }

    override suspend fun deleteRole(roleId: String) {
        return deleteRoleResult(roleId)
    }

    override suspend fun getGuestRole(): RoleDTO {
        return getGuestRoleResult()
    }
}
