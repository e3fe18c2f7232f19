/*
 * Runs DeleteMemberLocationResult1 with a null id and force false, and returns nothing.
 */
package circlet.client.api.compat.impl

private class DeleteMemberLocationContinuation(val proxy: TeamDirectoryCompatProxy) {
    suspend operator fun invoke() : Unit {
        DeleteMemberLocationResult1(proxy, null, false)()
    }
}
