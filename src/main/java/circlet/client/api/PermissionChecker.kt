/*
 * Suspending queries of the current member's rights: three flux calls return initialized channels
 * for team, global and profile rights that last as long as the given lifetime, and two more calls
 * answer a single check or a batch of profile contexts.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * Checks the current member's permissions and follows changes to them.
 */
interface PermissionChecker : Api {
    suspend fun ownTeamPermissionsFlux(lifetime: LifetimeSource): InitializedChannel<TeamRights, TeamRights>

    suspend fun ownGlobalPermissionsFlux(lifetime: LifetimeSource): InitializedChannel<GlobalRights, GlobalRights>

    suspend fun ownProfilePermissionsFlux(lifetime: LifetimeSource): InitializedChannel<ProfileRights, ProfileRights>

    suspend fun checkPermission(uniqueRightCode: String, principal: PrincipalIn?, target: PermissionTarget?): Boolean

    suspend fun getProfilesPermissions(contexts: List<ContextProfileRightsIn>): ContextProfileRights
}
