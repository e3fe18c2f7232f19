/*
 * Constructs a global-permission rights request for the proxy with null for both role id and
 * rights, without invoking it.
 */
package circlet.client.api.compat.impl

private class PermissionLegacyCompatProxySetRightsToGlobalPermissionRole1(private val proxy: PermissionLegacyCompatProxy) {
    suspend operator fun invoke() {
        PermissionLegacyCompatProxySetRightsToGlobalPermissionRoleResult1(proxy, null, null)
        throw NullPointerException()
    }
}
