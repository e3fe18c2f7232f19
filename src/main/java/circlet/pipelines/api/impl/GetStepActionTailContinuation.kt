/*
 * A continuation for a step action tail call on a LogServiceProxy. It stores the resume result,
 * then dispatches on label: state 0 checks the outcome and prepares a GetStepActionTailResult
 * lambda, and state 1 returns the outcome as an InitializedChannel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package circlet.pipelines.api.impl

import circlet.platform.api.InitializedChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetStepActionTailContinuation(val proxy: LogServiceProxy, c: Continuation<Any?>?): ContinuationImpl(c) {
    /**
     * Step number of the call: 0 before the first step, 1 after the result lambda is prepared, and
     * any other value is rejected below.
     */
    var label: Int = 0

    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit marks a resumed call
        label = label or Int.MIN_VALUE
        val continuation = if ((label and Int.MIN_VALUE) != 0) {
            // Strips the sign bit so the checks below see the plain state; for example, 1 with the
            // bit set minus Int.MIN_VALUE gives 1 again.
            label -= Int.MIN_VALUE
            this
        } else {
            GetStepActionTailContinuation(proxy, this)
        }
        val outcome = continuation.result as Result<Any?>
        if (continuation.label == 0) {
            outcome.getOrThrow()
            // Arguments follow the constructor order: proxy, lifetime, the three execution ids,
            // size, then the continuation.
            GetStepActionTailResult(
                proxy,
                null,
                null,
                null,
                null,
                0,
                null
            )
            continuation.label = 1
            throw NullPointerException()
        }
        if (continuation.label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // A failed outcome is rethrown by getOrThrow before the cast is tried.
        return outcome.getOrThrow() as InitializedChannel<*, *>
    }
}
