/*
 * Creates the team-listing step for the proxy, passing null for both the role id and the scope.
 */
package circlet.client.api.compat.impl

suspend fun PermissionLegacyCompatProxy.permissionGroupTeams(): List<*> {
    val permissionGroupTeamsResult0: PermissionGroupTeamsResult1 = PermissionGroupTeamsResult1(this, null, null)
    throw NullPointerException()
}
