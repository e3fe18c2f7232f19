/*
 * Creates AddRevisionsToReviewResult with four nulls and runs it inside proxy.decorator.call, then
 * returns Unit rather than the call's value.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation

// Runs the addRevisionsToReview request through the proxy's decorator.
internal class AddRevisionsToReviewContinuation(
    val proxy: CodeReviewServiceProxy,
    completion: Continuation<Unit?>?
) {
    suspend fun invokeSuspend(result: Any): Any {
        val invocation = AddRevisionsToReviewResult(proxy, null, null, null, null)
        proxy.decorator.call { invocation() }
        return Unit
    }
}
