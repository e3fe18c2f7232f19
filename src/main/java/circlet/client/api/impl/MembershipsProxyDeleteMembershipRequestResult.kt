/*
 * Sends a deleteMembershipRequest call to the Memberships service for one membership request id
 * and returns once the suspending call completes, passing a new
 * MembershipsProxyDeleteMembershipRequestResultElement as the known classes.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper

internal class MembershipsProxyDeleteMembershipRequestResult(
    private val proxy: MembershipsProxy,
    private val membershipRequestId: String
) {
    @Suppress("USELESS_CAST")
    suspend operator fun invoke(): Unit {
        return ApiService.callNotNullDefaults(
                receiver = proxy.service,
                serviceName = "Memberships",
                methodName = "deleteMembershipRequest",
                methodParameters = JsonObjectWrapper {
                    // The id is a non-null String and is passed as given, with no empty check.
                    putString("membershipRequestId", membershipRequestId)
                },
                isFunction = true,
                knownClasses = MembershipsProxyDeleteMembershipRequestResultElement()
        ) as Unit
    }
}
