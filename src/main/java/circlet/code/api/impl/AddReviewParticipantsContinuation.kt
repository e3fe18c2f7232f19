/*
 * Keeps the proxy so invokeSuspend can call addReviewParticipants again with four nulls; the
 * result argument is never read.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation

// Resumes a suspended addReviewParticipants call.
internal class AddReviewParticipantsContinuation(
    val proxy: CodeReviewServiceProxy,
    completion: Continuation<Unit?>?
) {
    suspend fun invokeSuspend(result: Any): Any? {
        return proxy.addReviewParticipants(null, null, null, null)
    }
}
