/*
 * Builds the deleteMemberLocation payload from the id and the flag and sends it through
 * callDefaults as a background call. No parser is passed, and invoke returns Unit.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.JsonDsl

internal class DeleteMemberLocationResult(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String,
    public val force: Boolean
) {
    suspend operator fun invoke() {
        val __wrapper = JsonDsl {
            str("memberLocationId", this@DeleteMemberLocationResult.memberLocationId)
            bool(this@DeleteMemberLocationResult.force, "delete")
        }
        return ApiService.callDefaults(
            __proxy.apiService, "MemberLocations",
            "deleteMemberLocation", __wrapper, true
        )
    }
}
