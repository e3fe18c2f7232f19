/*
 * Constructs a project-permission rights request for the proxy, passing null role id and rights,
 * without invoking it.
 */
package circlet.client.api.compat.impl

private class PermissionLegacyCompatProxySetRightsToProjectPermissionRole1(private val proxy: PermissionLegacyCompatProxy) {
    suspend operator fun invoke() {
        PermissionLegacyCompatProxySetRightsToProjectPermissionRoleResult1(proxy, null, null)
        throw NullPointerException()
    }
}
