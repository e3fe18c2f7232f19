/*
 * Continuation that stores a resumed result and steps through a two-state machine. In state 0 it
 * hands an EditReviewDescriptionResult, built with null fields, to proxy.callExecutor.execute. In
 * state 1 it rethrows any failure of that call and finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class EditReviewDescriptionContinuation(
    val proxy: CodeReviewServiceProxy,
    continuation: Continuation<*>?
) : ContinuationImpl(continuation as Continuation<Any?>?) {
    var resumeState = 0
    var result: Result<Any?>? = null
    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        this.result = result
        // the sign bit marks a resumed call
        resumeState = resumeState or Integer.MIN_VALUE
        // Setting and then clearing the sign bit restores the stored state: 1 becomes 0x80000001,
        // and subtracting Integer.MIN_VALUE gives 1 again.
        val currentState = resumeState
        val continuation: EditReviewDescriptionContinuation
        if ((currentState and Integer.MIN_VALUE) != 0) {
            resumeState = currentState - Integer.MIN_VALUE
            continuation = this
        } else {
            continuation = EditReviewDescriptionContinuation(proxy, this)
        }
        val pendingResult = continuation.result
        val suspended = COROUTINE_SUSPENDED
        val state = continuation.resumeState
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            pendingResult?.getOrThrow()
        } else {
            pendingResult?.getOrThrow()
            val request = EditReviewDescriptionResult(proxy, null, null, null, null)
            // State 1 is stored before execute, so a suspended execute that later resumes this
            // object reaches the branch that only checks the result.
            continuation.resumeState = 1
            if (proxy.callExecutor.execute(continuation, request) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
