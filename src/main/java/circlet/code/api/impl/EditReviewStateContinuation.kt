/*
 * Continuation for a suspended proxy.editReviewState call: on resume it stores the result, sets
 * the sign bit of resumeState and calls editReviewState again, passing three null arguments and
 * itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class EditReviewStateContinuation(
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
        return proxy.editReviewState(null, null, null, this)
    }
}
