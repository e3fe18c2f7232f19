/*
 * Holds the suspended state of a call on M2CompatProxy. The label field marks the step reached,
 * and suspendResult stores the value passed in on each resume. After step 0, that stored value is
 * returned as a GetMessagesResponse.
 */
package circlet.client.api.compat.impl

import circlet.client.api.GetMessagesResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of M2CompatProxy.messages
internal class MessagesContinuation(val proxy: M2CompatProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var suspendResult: Any? = null
    
    override fun invokeSuspend(result: Any?): Any? {
        this.suspendResult = result
        if (label == 0) {
            val proxyMessagesResultLambda:  MessagesResult = MessagesResult(this@MessagesContinuation.proxy, null, 0, null, null, null)
            this.label = 1
            throw NullPointerException()
        }
        // A null value, or one of another type, makes this cast throw instead of returning.
        return suspendResult as (GetMessagesResponse)
    }
}
