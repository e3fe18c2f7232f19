/*
 * Holds the suspended state of a call on M2CompatProxy. The label field records how far the call
 * has run, and suspendResult keeps the value it was resumed with. Once label is past 0, that value
 * is returned as a ChatHistoryRange.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ChatHistoryRange
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of M2CompatProxy.load2
internal class Load2Continuation(val proxy: M2CompatProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var suspendResult: Any? = null
    
    override fun invokeSuspend(result: Any?): Any? {
        this.suspendResult = result
        if (label == 0) {
            val proxyLoad2ResultLambda:  Load2Result = Load2Result(this@Load2Continuation.proxy, null, null, 0, null, null)
            this.label = 1
            throw NullPointerException()
        }
        // The cast fails if the value the call resumed with is null or is not a ChatHistoryRange.
        return suspendResult as (ChatHistoryRange)
    }
}
