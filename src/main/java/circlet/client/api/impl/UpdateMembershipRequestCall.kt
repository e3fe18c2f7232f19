/*
 * run constructs an UpdateMembershipRequestResult with a null id and false, then throws
 * NullPointerException.
 */
package circlet.client.api.impl

internal class UpdateMembershipRequestCall(private val proxy: MembershipsProxy) {
    suspend fun run() {
        UpdateMembershipRequestResult(proxy, null, false)
        throw NullPointerException()
    }

}
