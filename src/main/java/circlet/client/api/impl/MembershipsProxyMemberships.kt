/*
 * Fetches memberships with no filters. The list, date and nullable arguments are null, so
 * membershipsResult omits them, while directTeams, directRoles and withArchived go out as false.
 */
package circlet.client.api.impl

import circlet.client.api.TeamMembership
import runtime.batch.Batch

internal suspend fun MembershipsProxy.memberships(): Batch<TeamMembership> {
    return membershipsResult(
        identifiers = null,
        profiles = null,
        teams = null,
        directTeams = false,
        roles = null,
        directRoles = false,
        since = null,
        till = null,
        requiresApproval = null,
        withArchived = false,
        batchInfo = null
    )
}
