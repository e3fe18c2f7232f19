/*
 * Resumes a possible-reviewers call: when resumed, it stores the result, sets the sign bit of its
 * label to mark it as resumed, and hands itself and a new request step built with null arguments
 * to the proxy's decorator.
 */
package circlet.code.api.compat.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetPossibleReviewersContinuation(
    val `$this`: CodeReviewCompatProxy,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var `$result`: Any? = null

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        `$result` = result
        label = label or Int.MIN_VALUE
        return `$this`.`decorator`.decorate(this, GetPossibleReviewersResult(`$this`, null, null, null, null, null, null))
    }
}
