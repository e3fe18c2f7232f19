/*
 * Keeps the proxy so invokeSuspend can call addReviewParticipant again with five nulls; the result
 * argument is never read.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation

// Resumes a suspended addReviewParticipant call.
internal class AddReviewParticipantContinuation(
    val proxy: CodeReviewServiceProxy,
    completion: Continuation<Unit?>?
) {
    suspend fun invokeSuspend(result: Any): Any? {
        return proxy.addReviewParticipant(null, null, null, null, null)
    }
}
