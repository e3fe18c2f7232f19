/*
 * Holds the suspended state of a call on M2CompatProxy. The label field marks the step reached,
 * and suspendResult stores the resumed value, which is returned as a List once past step 0.
 */
package circlet.client.api.compat.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of M2CompatProxy.range
internal class RangeContinuation(val proxy: M2CompatProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var suspendResult: Any? = null
    
    override fun invokeSuspend(result: Any?): Any? {
        this.suspendResult = result
        if (label == 0) {
            val proxyRangeResultLambda:  RangeResult = RangeResult(this@RangeContinuation.proxy, null, 0, null, null)
            this.label = 1
            throw NullPointerException()
        }
        // The cast checks only that the value is a List, not the type of its elements, and a null
        // value fails it.
        return suspendResult as (List<*>)
    }
}
