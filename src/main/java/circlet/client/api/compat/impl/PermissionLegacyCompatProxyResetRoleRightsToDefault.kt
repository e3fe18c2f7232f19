/*
 * Fires resetRoleRightsToDefault by passing null as its only argument after the proxy.
 */
package circlet.client.api.compat.impl

internal suspend fun resetRoleRightsToDefault(proxy: PermissionLegacyCompatProxy) {
    resetRoleRightsToDefaultResult(proxy, null)
}
