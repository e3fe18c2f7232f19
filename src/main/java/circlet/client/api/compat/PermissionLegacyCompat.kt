/*
 * Declares a suspend HTTP API for permission roles: creating a global custom role, adding members
 * or teams to a role, and authorising a service globally or within a project. Roles, members,
 * teams, services and projects are passed as plain string ids.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi

@ApiExtended
@HttpApi
@OldHttpApi
interface PermissionLegacyCompat : Api {

    suspend fun createGlobalCustomRole(): kotlin.String

    /**
     * The scope is nullable, so a member can be added without naming one.
     */
    suspend fun addPermissionGroupMember(
        roleId: kotlin.String,
        scope: circlet.common.permissions.PermissionRoleScope?,
        member: kotlin.String,
    ): Unit

    suspend fun addPermissionGroupTeam(
        roleId: kotlin.String,
        scope: circlet.common.permissions.PermissionRoleScope?,
        team: kotlin.String,
    ): Unit

    /**
     * Granted and rejected rights are separate nullable arguments, so a caller may omit either
     * one.
     */
    suspend fun authorizeServiceGlobally(
        serviceId: kotlin.String,
        rights: circlet.client.api.DTO_Rights?,
        rejectedRights: circlet.client.api.DTO_Rights?,
    ): Unit

    suspend fun authorizeServiceInProject(
        serviceId: kotlin.String,
        projectId: kotlin.String,
        rights: circlet.client.api.DTO_Rights?,
        rejectedRights: circlet.client.api.DTO_Rights?,
    ): Unit
}
