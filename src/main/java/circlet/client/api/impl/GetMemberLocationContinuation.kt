package circlet.client.api.impl

import circlet.client.api.TD_MemberLocation

internal class GetMemberLocationContinuation(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String
) {
    /**
     * The request is created but never sent; this always throws NullPointerException.
     */
    public suspend fun run(): TD_MemberLocation {
        val __o = GetMemberLocationResult(
            __proxy = __proxy,
            memberLocationId = memberLocationId
        )
        throw NullPointerException()
    }
}
