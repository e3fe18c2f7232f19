package circlet.client.api.impl

/**
 * Both arguments are null, so the call carries no membership or end time.
 */
internal suspend fun MembershipsProxy.revokeMembership() {
    revokeMembershipResult(
        membershipId = null,
        till = null
    )
}
