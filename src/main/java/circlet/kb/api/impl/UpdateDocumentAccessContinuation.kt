/*
 * Runs a two-step resumable flow. In step 0 it rethrows a failed result and then hands a
 * request-building lambda with the stored arguments to the proxy's decorator. In step 1 it only
 * rethrows a failed result.
 */
package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.UpdateDocumentAccessIn

internal class UpdateDocumentAccessContinuation(
    private val proxy: ProjectDocumentsProxy,
    private val documentTid: String?,
    private val silent: Boolean,
    private val projectIdentifier: ProjectIdentifier?,
    private val accessChange: UpdateDocumentAccessIn?
) {
    /**
     * The step counter is 0 before the decorator call and 1 after it, and any other value is
     * rejected.
     */
    private var label = 0

    suspend fun invokeSuspend(result: Result<Any?>) {
        when (label) {
            0 -> {
                result.getOrThrow()
                // It is advanced before execute, so the next resume lands in step 1 rather than
                // repeating the call.
                label = 1
                proxy.decorator.execute(UpdateDocumentAccessResultLambda(proxy, documentTid, silent, projectIdentifier, accessChange))
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
