/*
 * Fetches membership requests unfiltered by passing null for teamId, direct and batchInfo to
 * membershipRequestsResult.
 */
package circlet.client.api.impl

import circlet.client.api.TeamMembershipRequest
import runtime.batch.Batch

internal suspend fun MembershipsProxy.membershipRequests(): Batch<TeamMembershipRequest> {
    return membershipRequestsResult(
        teamId = null,
        direct = null,
        batchInfo = null
    )
}
