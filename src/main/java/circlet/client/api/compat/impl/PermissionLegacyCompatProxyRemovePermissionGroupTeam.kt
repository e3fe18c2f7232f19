/*
 * Fires removePermissionGroupTeam with Unit as the base value and null for the role id, team and
 * scope.
 */
package circlet.client.api.compat.impl

internal suspend fun removePermissionGroupTeam(proxy: PermissionLegacyCompatProxy) {
    removePermissionGroupTeamResult(proxy, Unit, null, null, null)
}
