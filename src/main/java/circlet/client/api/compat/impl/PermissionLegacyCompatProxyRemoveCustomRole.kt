/*
 * Fires removeCustomRole with Unit as the base value and null for both the role id and the scope.
 */
package circlet.client.api.compat.impl

internal suspend fun removeCustomRole(proxy: PermissionLegacyCompatProxy) {
    removeCustomRoleResult(proxy, Unit, null, null)
}
