/*
 * Declares a suspend HTTP API for project membership: adding administrators, administrator teams
 * and members, and reading frozen rights.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import circlet.client.api.PermissionItemWithFrozenSupport
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier

@ApiExtended
@HttpApi
@OldHttpApi
interface ProjectsCompat : Api {

    suspend fun addAdministrator(projectId: String, profileId: String)

    suspend fun addAdministratorsTeam(projectId: String, teamId: String)

    suspend fun addMember(projectId: String, profileId: String)

    /**
     * Unlike addMember, which takes string ids, this takes nullable identifier objects for both
     * the project and the profile.
     */
    suspend fun addMemberProfile(project: ProjectIdentifier?, profile: ProfileIdentifier?)

    /**
     * The identifier may be null, but the declared result is always a non-null list.
     */
    suspend fun getFrozenRights(identifier: ProjectIdentifier?): List<PermissionItemWithFrozenSupport>
}
