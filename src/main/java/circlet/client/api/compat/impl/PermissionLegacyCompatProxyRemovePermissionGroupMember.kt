/*
 * Fires removePermissionGroupMember with Unit as the base value and null for the role id, member
 * and scope.
 */
package circlet.client.api.compat.impl

internal suspend fun removePermissionGroupMember(proxy: PermissionLegacyCompatProxy) {
    removePermissionGroupMemberResult(proxy, Unit, null, null, null)
}
