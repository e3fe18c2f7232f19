/*
 * Holds the arguments for creating a member location. When run is called, it passes them unchanged
 * to a CreateMemberLocationResult, which builds and sends the request, and then narrows the
 * untyped reply to TD_MemberLocation.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberLocation
import circlet.platform.api.KotlinXDate

internal class CreateMemberLocationContinuation(
    public val __proxy: MemberLocationsProxy,
    public val location: String,
    public val since: KotlinXDate?,
    public val till: KotlinXDate?,
    public val previousLocation: String?,
    public val identifier: ProfileIdentifier?
) {
    /**
     * Builds the request object and sends it; returns the created location.
     */
    public suspend fun run(): TD_MemberLocation {

        val __o = CreateMemberLocationResult(
            __proxy = __proxy,
            location = location,
            since = since,
            till = till,
            previousLocation = previousLocation,
            identifier = identifier
        )
        // The cast throws ClassCastException if the parser behind the call yields any other type.
        return __o() as TD_MemberLocation
    }
}
