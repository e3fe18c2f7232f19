/*
 * Holds the update arguments for one member location. On run, it sends them through
 * UpdateMemberLocationResult and casts the reply to TD_MemberLocation.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberLocation
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate

/**
 * since and till are nullable KOption values: either null, or a KOption that is later encoded by
 * serializeKOption.
 */
internal class UpdateMemberLocationContinuation(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String,
    public val location: String?,
    public val since: KOption<KotlinXDate>?,
    public val till: KOption<KotlinXDate>?
) {
    /**
     * Builds the request and sends it; returns the updated location.
     */
    public suspend fun run(): TD_MemberLocation {
        val __o = UpdateMemberLocationResult(
            __proxy = __proxy,
            memberLocationId = memberLocationId,
            location = location,
            since = since,
            till = till
        )
        return __o() as TD_MemberLocation
    }
}
