/*
 * Triggers the membership-request update RPC with no membership id and approved set to false.
 */
package circlet.client.api.compat.impl

// <editor-fold desc="Compat API">

internal suspend fun updateMembershipRequest(
    proxy: TeamDirectoryCompatProxy
): Unit {
    return UpdateMembershipRequestResult(
        proxy,
    null,
    false)()
}
// </editor-fold>
