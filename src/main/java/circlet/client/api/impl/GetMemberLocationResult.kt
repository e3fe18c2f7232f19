/*
 * Sends a payload holding only the member location id as the getMemberLocation call of the
 * MemberLocations service, in the background, and parses the reply with
 * GetMemberLocationResultCall.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.JsonDsl

internal class GetMemberLocationResult(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String
) {
    suspend operator fun invoke(): Any {
        val __wrapper = JsonDsl {
            str("memberLocationId", this@GetMemberLocationResult.memberLocationId)
        }
        // Each call creates a new parser; the parser class has no fields, so nothing carries over
        // between calls.
        val __call = GetMemberLocationResultCall()
        return ApiService.callNotNullDefaults(
            service = __proxy.apiService, serviceName = "MemberLocations",
            methodName = "getMemberLocation", payload = __wrapper, isBackgroundCall = true, parser = __call
        )
    }
}
