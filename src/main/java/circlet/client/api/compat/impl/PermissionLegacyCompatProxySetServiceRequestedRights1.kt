/*
 * Constructs a service requested-rights request for the proxy with null service id and rights,
 * without invoking it.
 */
package circlet.client.api.compat.impl

private class PermissionLegacyCompatProxySetServiceRequestedRights1(private val proxy: PermissionLegacyCompatProxy) {
    suspend operator fun invoke() {
        PermissionLegacyCompatProxySetServiceRequestedRightsResult1(proxy, null, null)
        throw NullPointerException()
    }
}
