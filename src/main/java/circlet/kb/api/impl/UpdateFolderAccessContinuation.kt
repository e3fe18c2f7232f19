/*
 * Uses the same two-step resume flow as document access. Step 0 rethrows a failed result and then
 * hands the proxy decorator a folder-access lambda built with false and null arguments. Step 1
 * only rethrows a failed result.
 */
package circlet.kb.api.impl

internal class UpdateFolderAccessContinuation(private val proxy: ProjectDocumentsProxy) {
    private var label = 0

    suspend fun invokeSuspend(result: Result<Any?>) {
        when (label) {
            0 -> {
                result.getOrThrow()
                // Re-enters the call; its own arguments are not kept here.
                label = 1
                proxy.decorator.execute(UpdateFolderAccessResultLambda(proxy, false, null, null, null, null))
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
