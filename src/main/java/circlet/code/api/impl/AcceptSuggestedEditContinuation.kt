/*
 * Keeps the proxy so invokeSuspend can call acceptSuggestedEdit again; the result argument and
 * completion are never read.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation

// Resumes a suspended acceptSuggestedEdit call.
internal class AcceptSuggestedEditContinuation(
    val proxy: CodeReviewServiceProxy,
    completion: Continuation<Unit?>?
) {
    suspend fun invokeSuspend(result: Any): Any? {
        return proxy.acceptSuggestedEdit(null, null, null)
    }
}
