/*
 * Revokes a membership through the compat revokeMembershipResult, passing null for membershipId
 * and till.
 */
package circlet.client.api.impl

import circlet.client.api.compat.impl.revokeMembershipResult

internal suspend fun MembershipsProxy.revokeMembership() {
    revokeMembershipResult(
        membershipId = null,
        till = null
    )
}
