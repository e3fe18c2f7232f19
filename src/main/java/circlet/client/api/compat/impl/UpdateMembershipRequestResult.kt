/*
 * Wraps a membership id and an approval flag into a JSON request and sends it to the
 * updateMembershipRequest method of the TeamDirectory controller.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper

// <editor-fold desc="Internal classes">

internal class UpdateMembershipRequestResult(
    private val proxy: TeamDirectoryCompatProxy,
    private val membershipId: String?,
    private val approved: Boolean
) {
    internal suspend operator fun invoke(): Unit {
        var request = JsonObjectWrapper {
            addString("id", membershipId)
            addBooleanField(approved, "approved")
        }
        val rpcMethod = "updateMembershipRequest"
        val rpcController = "TeamDirectory"
        // callDefaults yields no parsed value, which matches this operator's Unit result.
        return ApiService.callDefaults(proxy.service, rpcController, rpcMethod, request, true)
    }
}
// </editor-fold>
