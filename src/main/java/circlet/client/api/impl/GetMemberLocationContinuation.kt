/*
 * Holds a member location id and, on run, fetches that location through GetMemberLocationResult,
 * casting the untyped reply to TD_MemberLocation.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberLocation

internal class GetMemberLocationContinuation(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String
) {
    /**
     * Builds the request and sends it; returns the location.
     */
    public suspend fun run(): TD_MemberLocation {
        val __o = GetMemberLocationResult(
            __proxy = __proxy,
            memberLocationId = memberLocationId
        )
        return __o() as TD_MemberLocation
    }
}
