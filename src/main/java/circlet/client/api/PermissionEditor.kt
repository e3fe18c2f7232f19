/*
 * Suspending calls to read the roles of a context and change who holds them and which rights they
 * grant; roles are addressed by the id carried in RoleDTO.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Api

/**
 * Edits permission roles: their members, teams and granted rights.
 */
interface PermissionEditor : Api {
    suspend fun getRoleTeams(roleId: String): List<TD_Team>

    suspend fun getRoles(contextIdentifier: PermissionContextIdentifier?): List<PermissionRole>?

    suspend fun grantRolePermissions(roleId: String, rightCodes: List<String>): Unit

    /**
     * The profile may be null here, while addRoleMember requires one.
     */
    suspend fun removeRoleMember(roleId: String, profile: ProfileIdentifier?): Unit

    suspend fun removeRoleTeam(roleId: String, team: TeamIdentifier?): Unit

    suspend fun addRoleMember(roleId: String, profile: ProfileIdentifier): Unit

    suspend fun addRoleTeam(roleId: String, team: TeamIdentifier): Unit

    suspend fun createRole(contextIdentifier: PermissionContextIdentifier, name: String): RoleDTO

    suspend fun deleteRole(roleId: String): Unit

    /**
     * Takes no context and returns a single guest role.
     */
    suspend fun getGuestRole(): RoleDTO
}
