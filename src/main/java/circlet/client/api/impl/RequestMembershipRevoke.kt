/*
 * Requests revocation with membershipId and till both passed as null.
 */
package circlet.client.api.impl

internal suspend fun MembershipsProxy.requestMembershipRevoke() {
    requestMembershipRevokeResult(
        membershipId = null,
        till = null
    )
}
