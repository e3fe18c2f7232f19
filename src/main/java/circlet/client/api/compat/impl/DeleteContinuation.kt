/*
 * Runs DeleteResult1 with a null id; a result that is not a Ref fails the cast.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

private class DeleteContinuation(val proxy: TeamDirectoryCompatProxy) {
    suspend operator fun invoke() : Ref<*> {
        val result = DeleteResult1(proxy, null)()
        return result as Ref<*>
    }
}
