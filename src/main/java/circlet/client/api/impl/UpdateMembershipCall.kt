/*
 * run constructs an UpdateMembershipResult with null or false arguments, then throws
 * NullPointerException without returning.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

internal class UpdateMembershipCall(private val proxy: MembershipsProxy) {
    suspend fun run(): Ref<*> {
        UpdateMembershipResult(proxy, null, null, null, null, false, null, null, null, null)
        throw NullPointerException()
    }

}
