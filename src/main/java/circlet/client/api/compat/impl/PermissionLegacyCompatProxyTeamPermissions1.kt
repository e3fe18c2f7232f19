/*
 * Constructs a team-permissions request for the proxy with a null argument, without invoking it,
 * though declared to return nullable DTO_TeamRights.
 */
package circlet.client.api.compat.impl

import circlet.client.api.DTO_TeamRights

private class PermissionLegacyCompatProxyTeamPermissions1(private val proxy: PermissionLegacyCompatProxy) {
    suspend operator fun invoke(): DTO_TeamRights? {
        PermissionLegacyCompatProxyTeamPermissionsResult1(proxy, null)
        throw NullPointerException()
    }
}
