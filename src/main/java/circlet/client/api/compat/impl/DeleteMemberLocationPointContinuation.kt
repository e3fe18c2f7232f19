/*
 * Runs DeleteMemberLocationPointResult1 with null and false as arguments, discarding any result.
 */
package circlet.client.api.compat.impl

private class DeleteMemberLocationPointContinuation(val proxy: TeamDirectoryCompatProxy) {
    suspend operator fun invoke() : Unit {
        DeleteMemberLocationPointResult1(proxy, null, false)()
    }
}
