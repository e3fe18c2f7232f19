/*
 * Holds the suspended state of CodeReviewServiceProxy.linkIssues, with the step number in label
 * and the last resumed value in result, and feeds both back into linkIssues on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class `LinkIssuesContinuation`(private val proxy: CodeReviewServiceProxy, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this@LinkIssuesContinuation.result = result
        // The sign bit marks a resumption, and a receiver subtracts Int.MIN_VALUE to recover the
        // step, as ListReviewUnboundDiscussionsContinuation does: 1 becomes 0x80000001 and then 1
        // again.
        label = label or Int.MIN_VALUE
        // Re-enters linkIssues, which picks up its saved state from this continuation
        @Suppress("UNCHECKED_CAST")
        val linkIssues = CodeReviewServiceProxy::linkIssues as (CodeReviewServiceProxy, Any?, Any?, Any?, Any?, Continuation<Any?>) -> Any?
        return linkIssues(proxy, null, null, null, null, this)
    }
}
