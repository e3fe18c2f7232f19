/*
 * Runs DeactivateResult1 with all arguments null; a result that is not a Ref fails the cast.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

private class DeactivateContinuation(val proxy: TeamDirectoryCompatProxy) {
    suspend operator fun invoke() : Ref<*> {
        val result = DeactivateResult1(proxy, null, null, null)()
        return result as Ref<*>
    }
}
