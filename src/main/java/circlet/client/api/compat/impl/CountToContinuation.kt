/*
 * Continuation for the countTo call, whose reply is a Batch. It stores the resume result, strips
 * the resume flag from label and dispatches. State 0 rethrows a failed input and prepares a
 * CountToResult with to set to 0 and no batch info, moving to state 1. State 1 returns the stored
 * reply.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import runtime.batch.Batch

internal class CountToContinuation(
    val proxy: TestServicesProxy,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * State in the low bits: 0 means countTo has not been issued, 1 means its reply is waiting in
     * result.
     */
    var label = 0
    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val flags = label
        val continuation: CountToContinuation
        // the high bit marks a resumption of this continuation
        if ((flags and Int.MIN_VALUE) != 0) {
            label = flags - Int.MIN_VALUE
            continuation = this
        } else {
            continuation = CountToContinuation(proxy, this)
        }
        val value = continuation.result
        val state = continuation.label
        if (state == 0) {
            value.throwOnFailure()
            CountToResult(proxy, 0, null, null)
            continuation.label = 1
            throw NullPointerException()
        }
        if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Only state 1 reaches this line. A failed reply is rethrown by getOrThrow before the cast
        // to Batch.
        return value.getOrThrow() as Batch<*>
    }
}
