/*
 * Creates the member-listing step for the proxy, passing null for both the role id and the scope.
 */
package circlet.client.api.compat.impl

suspend fun PermissionLegacyCompatProxy.permissionGroupMembers(): List<*> {
    val permissionGroupMembersResult0: PermissionGroupMembersResult1 = PermissionGroupMembersResult1(this, null, null)
    throw NullPointerException()
}
