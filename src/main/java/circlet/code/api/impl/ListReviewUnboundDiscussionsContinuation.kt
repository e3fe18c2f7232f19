/*
 * Runs the listReviewUnboundDiscussions body as a two-step state machine held in this
 * continuation. Step 0 fetches a ListReviewUnboundDiscussionsResult through the proxy's decorator,
 * and step 1 takes the value delivered on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.code.api.impl

import runtime.batch.Batch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class `ListReviewUnboundDiscussionsContinuation`(private val proxy: CodeReviewServiceProxy, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this@ListReviewUnboundDiscussionsContinuation.result = result
        label = label or Int.MIN_VALUE
        // Body of listReviewUnboundDiscussions, resumed from the state saved in this continuation
        val continuation: ListReviewUnboundDiscussionsContinuation
        // The sign bit set above marks this object as the running state, and subtracting
        // Int.MIN_VALUE restores the step number stored in label.
        if ((label and Int.MIN_VALUE) != 0) {
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = ListReviewUnboundDiscussionsContinuation(proxy, this)
        }
        var value = continuation.result
        val suspended = COROUTINE_SUSPENDED
        when (continuation.label) {
            0 -> {
                value.throwOnFailure()
                // The step moves to 1 before fetch, so that if fetch suspends, the resume lands in
                // the branch that only checks and returns the result.
                continuation.label = 1
                value = proxy.decorator.fetch(continuation, ListReviewUnboundDiscussionsResult(proxy, null, null, null, null))
                if (value === suspended) {
                    return suspended
                }
            }
            1 -> value.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The cast requires a non-null Batch, so null or any other type throws here.
        return value as Batch<*>
    }
}
