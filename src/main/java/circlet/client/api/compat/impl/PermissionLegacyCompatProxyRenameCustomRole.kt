/*
 * Fires renameCustomRole with Unit as the base value and null for the role id, name and scope.
 */
package circlet.client.api.compat.impl

internal suspend fun renameCustomRole(proxy: PermissionLegacyCompatProxy) {
    renameCustomRoleResult(proxy, Unit, null, null, null)
}
